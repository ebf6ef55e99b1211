/*
 * Routes ad-lifecycle events to their typed listeners. EventDispatcher.dispatch posts a
 * DispatchTask to the handler, and when that task runs, deliver here picks the case for the
 * AdEvent2 constant. It casts the payload once to that event's data type, then casts each
 * registered listener to the matching callback interface. Listeners are checked with getEventClass
 * when added, so the per-listener cast holds only if that class is the interface cast to here.
 * GatedEventDispatcher subclasses register on this dispatcher for AD_BREAK_START and AD_BREAK_END,
 * so these two cases also drive their in-ad-break flag.
 */
package player.events;

import models.Payload;
import core.EventData;
import models.AdBreakStartData;
import models.AdBreakEndData;
import models.AdBreakIgnoredData;
import models.AdClickData;
import models.AdCompanionsData;
import models.EndEvent;
import models.AdErrorData;
import models.AdWarningData;
import models.AdImpressionData;
import models.AdMetaData;
import models.AdPauseData;
import models.AdPlayData;
import models.AdRequestData;
import models.AdScheduleData;
import models.AdSkippedData;
import models.AdStartedData;
import models.AdDurationEvent;
import models.BeforePlayData;
import models.BeforeCompleteData;
import models.AdViewableImpressionData;

import payload.AdBreakStartEvent;
import payload.AdBreakEndEvent;
import payload.AdBreakIgnoredEvent;
import payload.AdClickEvent;
import payload.AdCompanionsEvent;
import payload.AdCompleteEvent;
import payload.AdErrorEvent;
import payload.AdWarningEvent;
import payload.AdImpressionEvent;
import payload.AdMetaEvent;
import payload.AdPauseEvent;
import payload.AdPlayEvent;
import payload.AdRequestEvent;
import payload.AdScheduleEvent;
import payload.AdSkippedEvent;
import payload.AdStartedEvent;
import payload.AdTimeEvent;
import payload.BeforePlayEvent;
import payload.BeforeCompleteEvent;
import payload.AdViewableImpressionEvent;

import app.event.AdEvent2;

import android.os.Handler;

import java.util.Set;

/**
 * Keeps no state of its own; registration, the ordinal-keyed listener map and posting to the
 * handler all come from EventDispatcher.
 */
public final class AdEventDispatcher extends EventDispatcher<AdEvent2> {

  /**
   * Every callback below runs on the thread behind eventHandler, because dispatch only posts and
   * deliver runs later from DispatchTask.run.
   */
  public AdEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  /**
   * Receives the live CopyOnWriteArraySet for the event's ordinal, not a copy made at dispatch
   * time. A listener added after dispatch but before this call is therefore included, and one
   * removed in that window is not.
   */
  @Override
  final void deliver(
      AdEvent2 event, Set<EventData> listeners, Payload payload) {
    // A null event throws NullPointerException at this switch; any constant without a case falls
    // out of it and reaches no listener.
    switch (event) {
      case AD_BREAK_START:
        // The payload is cast once, before the loop: a payload of the wrong class throws
        // ClassCastException out of DispatchTask.run, and no listener of this event is called.
        AdBreakStartData adBreakStartData = (AdBreakStartData) payload;
        // Listeners are called in insertion order; an exception from one propagates out and the
        // ones after it are skipped.
        for (EventData listener : listeners) {
          AdBreakStartEvent listener2 = (AdBreakStartEvent) listener;
          // When the listener is a GatedEventDispatcher, onAdBreakStart sets its flag to whether
          // getState() returns 3, so a later start with any other state clears the gate again.
          listener2.onAdBreakStart(adBreakStartData);
        }
        break;
      case AD_BREAK_END:
        AdBreakEndData adBreakEndData = (AdBreakEndData) payload;
        for (EventData listener : listeners) {
          AdBreakEndEvent listener2 = (AdBreakEndEvent) listener;
          // For each GatedEventDispatcher registered here, this call clears the in-ad-break flag
          // whatever the payload holds.
          listener2.onAdBreakEnd(adBreakEndData);
        }
        break;
      case AD_BREAK_IGNORED:
        AdBreakIgnoredData adBreakIgnoredData = (AdBreakIgnoredData) payload;
        for (EventData listener : listeners) {
          AdBreakIgnoredEvent listener2 = (AdBreakIgnoredEvent) listener;
          listener2.onAdBreakIgnored(adBreakIgnoredData);
        }
        break;
      case AD_CLICK:
        AdClickData adClickData = (AdClickData) payload;
        for (EventData listener : listeners) {
          AdClickEvent listener2 = (AdClickEvent) listener;
          listener2.onAdClick(adClickData);
        }
        break;
      case AD_COMPANIONS:
        AdCompanionsData adCompanionsData = (AdCompanionsData) payload;
        for (EventData listener : listeners) {
          AdCompanionsEvent listener2 = (AdCompanionsEvent) listener;
          listener2.onAdCompanions(adCompanionsData);
        }
        break;
      case AD_COMPLETE:
        // AD_COMPLETE carries an EndEvent payload rather than a Data-named type; callers must
        // dispatch that class or this cast fails.
        EndEvent adCompleteData = (EndEvent) payload;
        for (EventData listener : listeners) {
          AdCompleteEvent listener2 = (AdCompleteEvent) listener;
          listener2.onAdComplete(adCompleteData);
        }
        break;
      case AD_ERROR:
        // Errors and warnings are separate constants with separate payload and listener types, so
        // a listener added for AD_ERROR is never called for AD_WARNING.
        AdErrorData adErrorData = (AdErrorData) payload;
        for (EventData listener : listeners) {
          AdErrorEvent listener2 = (AdErrorEvent) listener;
          listener2.onAdError(adErrorData);
        }
        break;
      case AD_WARNING:
        AdWarningData adWarningData = (AdWarningData) payload;
        for (EventData listener : listeners) {
          AdWarningEvent listener2 = (AdWarningEvent) listener;
          listener2.onAdWarning(adWarningData);
        }
        break;
      case AD_IMPRESSION:
        AdImpressionData adImpressionData = (AdImpressionData) payload;
        for (EventData listener : listeners) {
          AdImpressionEvent listener2 = (AdImpressionEvent) listener;
          listener2.onAdImpression(adImpressionData);
        }
        break;
      case AD_META:
        AdMetaData adMetaData = (AdMetaData) payload;
        for (EventData listener : listeners) {
          AdMetaEvent listener2 = (AdMetaEvent) listener;
          listener2.onAdMeta(adMetaData);
        }
        break;
      case AD_PAUSE:
        AdPauseData adPauseData = (AdPauseData) payload;
        for (EventData listener : listeners) {
          AdPauseEvent listener2 = (AdPauseEvent) listener;
          listener2.onAdPause(adPauseData);
        }
        break;
      case AD_PLAY:
        AdPlayData adPlayData = (AdPlayData) payload;
        for (EventData listener : listeners) {
          AdPlayEvent listener2 = (AdPlayEvent) listener;
          listener2.onAdPlay(adPlayData);
        }
        break;
      case AD_REQUEST:
        AdRequestData adRequestData = (AdRequestData) payload;
        for (EventData listener : listeners) {
          AdRequestEvent listener2 = (AdRequestEvent) listener;
          listener2.onAdRequest(adRequestData);
        }
        break;
      case AD_SCHEDULE:
        AdScheduleData adScheduleData = (AdScheduleData) payload;
        for (EventData listener : listeners) {
          AdScheduleEvent listener2 = (AdScheduleEvent) listener;
          listener2.onAdSchedule(adScheduleData);
        }
        break;
      case AD_SKIPPED:
        AdSkippedData adSkippedData = (AdSkippedData) payload;
        for (EventData listener : listeners) {
          AdSkippedEvent listener2 = (AdSkippedEvent) listener;
          listener2.onAdSkipped(adSkippedData);
        }
        break;
      case AD_STARTED:
        AdStartedData adStartedData = (AdStartedData) payload;
        for (EventData listener : listeners) {
          AdStartedEvent listener2 = (AdStartedEvent) listener;
          listener2.onAdStarted(adStartedData);
        }
        break;
      // Here the payload type is AdDurationEvent and the listener method is onAdTime,
      // unlike the Data/Event naming of the other cases.
      case AD_TIME:
        AdDurationEvent adDurationData = (AdDurationEvent) payload;
        for (EventData listener : listeners) {
          AdTimeEvent listener2 = (AdTimeEvent) listener;
          listener2.onAdTime(adDurationData);
        }
        break;
      case BEFORE_PLAY:
        // BEFORE_PLAY and BEFORE_COMPLETE are AdEvent2 constants, so their listeners must be added
        // on this dispatcher.
        BeforePlayData beforePlayData = (BeforePlayData) payload;
        for (EventData listener : listeners) {
          BeforePlayEvent listener2 = (BeforePlayEvent) listener;
          listener2.onBeforePlay(beforePlayData);
        }
        break;
      case BEFORE_COMPLETE:
        BeforeCompleteData beforeCompleteData = (BeforeCompleteData) payload;
        for (EventData listener : listeners) {
          BeforeCompleteEvent listener2 = (BeforeCompleteEvent) listener;
          listener2.onBeforeComplete(beforeCompleteData);
        }
        break;
      case AD_VIEWABLE_IMPRESSION:
        AdViewableImpressionData adViewableImpressionData = (AdViewableImpressionData) payload;

        for (EventData listener : listeners) {
          AdViewableImpressionEvent listener2 = (AdViewableImpressionEvent) listener;
          listener2.onAdViewableImpression(adViewableImpressionData);
        }
        break;

    }
  }
}
