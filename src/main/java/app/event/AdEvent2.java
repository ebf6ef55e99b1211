/*
 * Lists the ad-related player events, pairing each constant with the string name its event carries
 * and the EventData subclass that holds its payload. Callers use the PlayerEvent interface:
 * getEventName gives the string to match against an incoming event, and getEventClass gives the
 * type to build or cast its data to. BEFORE_PLAY and BEFORE_COMPLETE are grouped here even though
 * their names lack the "ad" prefix.
 */
package app.event;

import core.EventData;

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

public enum AdEvent2 implements PlayerEvent {
    AD_BREAK_START("adBreakStart", AdBreakStartEvent.class),
    AD_BREAK_END("adBreakEnd", AdBreakEndEvent.class),
    AD_BREAK_IGNORED("adBreakIgnored", AdBreakIgnoredEvent.class),
    AD_CLICK("adClick", AdClickEvent.class),
    AD_COMPANIONS("adCompanions", AdCompanionsEvent.class),
    AD_COMPLETE("adComplete", AdCompleteEvent.class),
    AD_ERROR("adError", AdErrorEvent.class),
    AD_WARNING("adWarning", AdWarningEvent.class),
    AD_IMPRESSION("adImpression", AdImpressionEvent.class),
    AD_META("adMeta", AdMetaEvent.class),
    AD_PAUSE("adPause", AdPauseEvent.class),
    AD_PLAY("adPlay", AdPlayEvent.class),
    AD_REQUEST("adRequest", AdRequestEvent.class),
    AD_SCHEDULE("adSchedule", AdScheduleEvent.class),
    AD_SKIPPED("adSkipped", AdSkippedEvent.class),
    AD_STARTED("adStarted", AdStartedEvent.class),
    AD_TIME("adTime", AdTimeEvent.class),
    BEFORE_PLAY("beforePlay", BeforePlayEvent.class),
    BEFORE_COMPLETE("beforeComplete", BeforeCompleteEvent.class),
    AD_VIEWABLE_IMPRESSION("adViewableImpression", AdViewableImpressionEvent.class);

    /**
     * Payload type for this constant; only the constructor assigns it, even though the field is
     * not declared final.
     */
    private Class<? extends EventData> eventClass;
    private String eventName;

    /**
     * Enum constructors run once per constant when the enum is initialised, so each name and class
     * pair stays fixed for the life of the process.
     */
    AdEvent2(String eventName, Class<? extends EventData> eventClass) {
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    @Override
    public final String getEventName() {
        return this.eventName;
    }

    @Override
    public final Class<? extends EventData> getEventClass() {
        return this.eventClass;
    }
}
