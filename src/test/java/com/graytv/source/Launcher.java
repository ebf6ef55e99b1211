/*
 * Brings up the whole app under Robolectric with native graphics and asserts nothing. The partner
 * API server is started from the channel stubs file and always stopped at the end. MainActivity
 * goes up through Start with the chosen params, simulated time passes on the main looper in
 * one-second steps, and the final screen is drawn into a bitmap and saved.
 */
package com.graytv.source;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import partnerapi.PartnerApiServer;

/**
 * The start command (not part of the test run): starts the partner API stand-in, launches
 * MainActivity with the params file (-Dparams), runs the main looper for -Dseconds, prints logcat
 * and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
  @Test
  public void start() throws Exception {
    // Sends Robolectric's captured log output to standard out, so the app's log lines show while
    // it runs.
    ShadowLog.stream = System.out;
    PartnerApiServer api = new PartnerApiServer(new File("stubs/partnerapi/channels.json"));
    try {
      MainActivity activity = Start.launch(
          Start.params(System.getProperty("params", "src/test/resources/params.example.json"), api)).get();
      // Integer.getInteger reads the seconds property and gives 10 when it is unset or not a
      // number.
      for (int i = 0; i < Integer.getInteger("seconds", 10); i++) {
        // idleFor moves the main looper's clock on one second and runs what became due; the short
        // real sleep gives work on other threads, such as HTTP calls, time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(100);
      }
      View screen = activity.getWindow().getDecorView();
      // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what lets draw
      // produce real pixels.
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(bitmap));
      File png = new File("target/start-screen.png");
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("screenshot: " + png.getAbsolutePath());
    } finally {
      api.stop();
    }
  }
}
