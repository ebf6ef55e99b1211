/*
 * Checks EventDispatcher instances taken from a set-up PlayerCore. dispatch only posts delivery to
 * the main looper. addListener rejects a listener whose payload type does not fit the event,
 * naming the expected type. The metadata dispatcher drops META events sent between AD_BREAK_START
 * and AD_BREAK_END.
 */
package player.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.event.AdEvent2;
import app.event.MetadataEvent;
import app.event.SeekEvent;

import config.AdConfig;

import core.PlayerCore;

import events.TimeEvent;

import models.AdBreakEndData;
import models.AdBreakStartData;
import models.MetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.ui.AdProvider;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
  private final PlayerCore core = new AdProvider(RuntimeEnvironment.getApplication()).getPlayer();

  @Before
  public void setUp() {
    core.setup(new AdConfig.AdConfigBuilder().build());
  }

  @Test
  public void deliversThroughTheMainLooperAndRefusesAWrongListener() {
    EventDispatcher<SeekEvent> dispatcher = core.getDispatcher(SeekEvent.class);
    List<TimeEvent> got = new ArrayList<>();
    // payload.TimeEvent is the listener type TIME expects, so addListener accepts it and returns
    // true.
    payload.TimeEvent listener = got::add;
    assertTrue(dispatcher.addListener(SeekEvent.TIME, listener));
    TimeEvent time = new TimeEvent(null, 12.5, 60);
    // Pausing the looper keeps posted work queued, so the empty list below proves dispatch does
    // not call listeners directly.
    shadowOf(Looper.getMainLooper()).pause();
    dispatcher.dispatch(SeekEvent.TIME, time);
    assertTrue(got.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(time), got);

    // A SeekedEvent listener does not fit TIME, so registering it throws, with a message naming
    // the TimeEvent type it needed.
    payload.SeekedEvent wrong = data -> { };
    RuntimeException e = assertThrows(RuntimeException.class,
        () -> dispatcher.addListener(SeekEvent.TIME, wrong));
    assertTrue(e.getMessage().contains("TimeEvent"));
  }

  @Test
  public void metadataIsHeldBackDuringAnAdBreakOnly() {
    EventDispatcher<AdEvent2> ads = core.getDispatcher(AdEvent2.class);
    EventDispatcher<MetadataEvent> metadata = core.getDispatcher(MetadataEvent.class);
    List<MetaData> got = new ArrayList<>();
    // The cast picks the listener interface matching META; a bare method reference would not say
    // which type it implements.
    metadata.addListener(MetadataEvent.META, (payload.MetaEvent) got::add);

    ads.dispatch(AdEvent2.AD_BREAK_START, new AdBreakStartData(3, 1));
    metadata.dispatch(MetadataEvent.META, new MetaData());
    shadowOf(Looper.getMainLooper()).idle();
    // The META sent during the break is not delivered even after idling.
    assertTrue(got.isEmpty());

    ads.dispatch(AdEvent2.AD_BREAK_END, new AdBreakEndData(1));
    MetaData after = new MetaData();
    metadata.dispatch(MetadataEvent.META, after);
    shadowOf(Looper.getMainLooper()).idle();
    // Only the META sent after the break ends arrives, so the one held during the break is never
    // delivered later.
    assertEquals(List.of(after), got);
  }
}
