/*
 * Builds an HTTP user-agent string from the app's versionName, the Android release, the device
 * model and Build.VERSION.BASE_OS, ending in a fixed ExoPlayerLib tag.
 */
package app.player2;

import player.util.StringFormatter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class UserAgent {
    public static String buildUserAgent(Context context) {
        String appVersion = "?";
        try {
            String packageName = context.getPackageName();
            // A null versionName is appended as the text null by StringBuilder.
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) { }

        String release = Build.VERSION.RELEASE;
        String codeName = Build.VERSION.BASE_OS;
        String model   = Build.MODEL;

        return StringFormatter.appendAll(
                new StringBuilder("JW Player SDK for Android/").append(appVersion).append(" (Linux; Android ").append(release)
                        .append("; "), model, " Build/", codeName, ") ExoPlayerLib/2.18.1");
    }
}
