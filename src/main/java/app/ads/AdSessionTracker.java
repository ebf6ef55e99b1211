/*
 * Turns player ad, volume, fullscreen and setup events into Open Measurement calls for the current
 * ad. The constructor subscribes to those buses and to the destroy lifecycle, loads the OM SDK
 * script and activates the SDK. onSetup then clears per-ad state and picks the verification config
 * from the ad settings. onAdImpression turns the ad's vendors into verification resources, builds
 * and starts the session with its media and ad events, and publishes the loaded event. The other
 * handlers publish media events through the JS bridge to the session's web view, completion or
 * skip finishes the session, and onDestroy resets and unsubscribes.
 */
package app.ads;

import core.SetupData;
import setup.SetupPayload;

import config.AdConfig;

import advertising.AdVerification;
import advertising.AdvertisingConfig;
import advertising.ClientAdvertisingConfig;
import advertising.OmidConfig;

import player.events.AdEventDispatcher;
import player.events.FullscreenEventDispatcher;
import player.events.LoadEventDispatcher;
import player.events.MuteEventDispatcher;

import app.event.AdEvent2;
import app.event.SetupEvent;
import app.event.VolumeEvent;

import app.lifecycle.LifecycleEvent;
import app.lifecycle.DestroyAware;

import payload.AdClickEvent;
import payload.AdCompleteEvent;
import payload.AdTimeEvent;
import payload.AdImpressionEvent;
import payload.AdPauseEvent;
import payload.AdPlayEvent;
import payload.AdSkippedEvent;
import payload.FullscreenStateEvent;
import payload.MuteEvent;
import payload.VolumeChangeEvent;

import models.AdClickData;
import models.AdDurationEvent;
import models.AdImpressionData;
import models.AdPauseData;
import models.AdPlayData;
import models.AdSkippedData;
import models.EndEvent;
import events.FullscreenEvent;
import payload.MuteData;
import payload.VolumeData;

import live.LiveStreamConfigurator;

import adsession.AdEvents;
import adsession.CreativeKind;
import adsession.EventOwner;
import adsession.ImpressionKind;
import adsession.OmAdSession;
import adsession.OmPartner;
import adsession.SessionConfiguration;
import adsession.SessionContext;
import adsession.SessionContextKind;
import adsession.VerificationResource;

import media.AdProperties;
import media.MediaEvents;
import media.PlayerMode;
import media.UserInteraction;

import bridge.DeviceVolume;
import bridge.JsBridge;

import publisher.SessionPublisher;

import sdk.AssetReader;
import sdk.OmSdk;

import util.JsonUtils;

import validation.SessionValidator;

import enums.EnumOrdinals;

import app.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Drives one OM ad session per ad from player events. Until the loaded event is published,
 * adLoaded is false and tracked events are queued in pendingTasks; onAdImpression runs and clears them
 * once it has published that event.
 */
public final class AdSessionTracker implements SetupPayload,
                                               DestroyAware,
                                               AdClickEvent,
                                               AdCompleteEvent,
                                               AdImpressionEvent,
                                               AdPauseEvent,
                                               AdPlayEvent,
                                               AdSkippedEvent,
                                               AdTimeEvent,
                                               FullscreenStateEvent,
                                               MuteEvent,
                                               VolumeChangeEvent
{
    /**
     * View registered with each new session in onAdImpression; onDestroy drops it.
     */
    private View adView;
    /**
     * Bucket 1 means no progress reported yet; onAdTime only moves it to a higher-ranked
     * bucket.
     */
    private int              lastQuartile     = 1;
    /**
     * Player volume on a 0 to 1 scale, set by onVolume from a 0 to 100 value; the start event in
     * onAdTime throws IllegalArgumentException if it lies outside 0 to 1.
     */
    private float            volume           = 1.0F;
    /**
     * Seeded from the config mute flag in onSetup and updated by onMute; while true, volume
     * changes are reported as 0.
     */
    private boolean          muted            = false;
    /**
     * Recomputed by every impression and not cleared by reset, so an impression without
     * verifications turns canTrackAd off for the remaining events of that ad.
     */
    private boolean          hasVendors       = false;
    /**
     * Code sent to each vendor error URL when onAdImpression cannot build a session; reset sets it
     * to 1 if the script is present and 3 if not.
     */
    private int              errorReason      = 1;
    /**
     * Config autostart flag from onSetup, passed into the AdProperties of the loaded event.
     */
    private boolean          autoPlay         = false;
    /**
     * True from onAdImpression or onAdTime until the ad completes or aborts; fullscreen, mute and
     * volume events are dropped while false.
     */
    private boolean          playerReady      = false;
    /**
     * Cleared again when the ad completes, is skipped or reset runs, so the next ad's events queue
     * until its own loaded event is published.
     */
    private boolean          adLoaded         = false;
    /**
     * OM SDK script text passed into each SessionContext; while null or empty, canTrackAd stays
     * false and no session is built.
     */
    private String           omSdkScript;
    /**
     * Created in onAdImpression together with mediaEvents and adEventsWrapper, which are also
     * stored on the session publisher; reset clears all three, while completion and skip clear
     * only this field.
     */
    private OmAdSession      adSession;
    private MediaEvents      mediaEvents;
    private AdEvents         adEventsWrapper;
    /**
     * Built once in the constructor and shared by every session this tracker creates.
     */
    private final OmPartner               partner;
    /**
     * Set in onSetup only when the advertising client value is 1, and cleared by reset; while null
     * or disabled, no session is created.
     */
    private OmidConfig                   verificationConfig;
    private Context                      context;
    private AdEventDispatcher            adEventBus;
    private MuteEventDispatcher          volumeEventBus;
    private FullscreenEventDispatcher    fullscreenEventBus;
    private LoadEventDispatcher          setupEventBus;
    private ErrorEventReporter           errorReporter;
    /**
     * Injected queue of deferred handler calls; reset empties it, so calls queued for one ad are
     * not replayed into a session created after the next setup.
     */
    private final PendingTasks           pendingTasks;

    /**
     * onDestroy removes the same seven ad, two volume, one fullscreen and one setup listeners that
     * are added here.
     */
    public AdSessionTracker(View view,
                            String sdkVersion,
                            Context context,
                            AdEventDispatcher adEventBus,
                            MuteEventDispatcher volumeEventBus,
                            FullscreenEventDispatcher fullscreenEventBus,
                            LoadEventDispatcher setupEventBus,
                            ErrorEventReporter errorEventReporter,
                            LifecycleEventDispatcher lifecycleEventDispatcher,
                            LiveStreamConfigurator liveStreamConfigurator,
                            AdPositionMapper adPositionMapper,
                            AssetReader adScriptLoader,
                            PendingTasks pendingTasks)
    {
        this.adView = view;
        this.context = context;
        this.adEventBus = adEventBus;
        this.adEventBus.addListener(AdEvent2.AD_PLAY, this);
        this.adEventBus.addListener(AdEvent2.AD_PAUSE, this);
        this.adEventBus.addListener(AdEvent2.AD_CLICK, this);
        this.adEventBus.addListener(AdEvent2.AD_IMPRESSION, this);
        this.adEventBus.addListener(AdEvent2.AD_TIME, this);
        this.adEventBus.addListener(AdEvent2.AD_COMPLETE, this);
        this.adEventBus.addListener(AdEvent2.AD_SKIPPED, this);

        this.volumeEventBus = volumeEventBus;
        this.volumeEventBus.addListener(VolumeEvent.VOLUME, this);
        this.volumeEventBus.addListener(VolumeEvent.MUTE, this);

        this.fullscreenEventBus = fullscreenEventBus;
        this.fullscreenEventBus.addListener(app.event.FullscreenEvent.FULLSCREEN, this);

        this.setupEventBus = setupEventBus;
        this.setupEventBus.addListener(SetupEvent.SETUP, this);

        this.errorReporter = errorEventReporter;

        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        this.pendingTasks = pendingTasks;

        // A failed load leaves omSdkScript null and errorReason 3, so canTrackAd stays false until
        // onSetup retries the load.
        try {
            // raw resource holding the OM SDK JS script
            omSdkScript = AssetReader.readRaw(context.getResources(), R.raw.omsdk_service);
        } catch (Exception e) {
            e.printStackTrace();
            errorReason = 3;
        }

        // Session creation in onAdImpression throws IllegalStateException unless the SDK is active.
        OmSdk.activate(context);
        // The partner version is "android-" followed by sdkVersion, and it is sent as the partner
        // version of every session.
        String partnerVersion = new StringBuilder("android-").append(sdkVersion).toString();
        if (TextUtils.isEmpty("Jwplayer")) {
            throw new IllegalArgumentException("Name is null or empty");
        } else if (TextUtils.isEmpty(partnerVersion)) {
            throw new IllegalArgumentException("Version is null or empty");
        } else {
            this.partner = new OmPartner("Jwplayer", partnerVersion, 0);
        }
    }

    /**
     * Tracking needs vendors on the current ad, a non-empty OM SDK script and an enabled
     * verification config; onAdImpression sets hasVendors and onSetup sets the config for each ad.
     */
    private boolean canTrackAd()
    {
        boolean canTrack;
        // All five conditions must hold; the script null test comes before isEmpty, so a failed
        // script load does not throw here.
        if (hasVendors && this.omSdkScript != null && !this.omSdkScript.isEmpty() && this.verificationConfig != null && this.verificationConfig.isEnabled()) {
            canTrack = true;
        } else {
            canTrack = false;
        }
        return canTrack;
    }

    /**
     * Ends any open session by sending skipped and finishing it, then returns per-ad fields to
     * their defaults; onSetup calls it before applying the new config, and onDestroy calls it
     * before dropping references.
     */
    private void reset()
    {
        if (this.adSession != null) {
            this.mediaEvents.skipped();
            this.adSession.finish();
            this.adSession = null;
            this.mediaEvents = null;
            this.adEventsWrapper = null;
        }
        this.lastQuartile = 1;
        this.playerReady = false;
        this.adLoaded = false;
        this.volume = 1.0F;
        this.muted = false;
        this.verificationConfig = null;
        // Example: after a failed script load the script is null, so errorReason becomes 3 and
        // later impressions ping vendor error URLs with 3.
        if (this.omSdkScript != null && !this.omSdkScript.isEmpty()) {
            this.errorReason = 1;
        } else {
            this.errorReason = 3;
        }
        this.autoPlay = false;
        this.pendingTasks.tasks.clear();
    }

    /**
     * playerReady is cleared before the tracking check, so later fullscreen, mute and volume
     * events for this ad are dropped even when tracking is off. Once loaded, it sends skipped,
     * finishes the session and clears the per-ad flags, so the next ad starts from bucket 1.
     */
    @Override
    public final void onAdSkipped(AdSkippedData event)
    {
        this.playerReady = false;
        if (!canTrackAd()) {
            return;
        }

        if (!this.adLoaded) {
            // The deferred call re-enters onAdSkipped with the same event after onAdImpression has
            // set adLoaded, so it then takes the finish path.
            this.pendingTasks.tasks.add(() -> onAdSkipped(event));
            return;
        }

        this.mediaEvents.skipped();
        this.adSession.finish();
        this.adSession = null;
        this.lastQuartile = 1;
        this.playerReady = false;
        this.adLoaded = false;
    }

    /**
     * Publishes an adUserInteraction media event with interactionType set to click; before the
     * loaded event, the call is queued like the other handlers.
     */
    @Override
    public final void onAdClick(AdClickData event)
    {
        if (!canTrackAd()) {
            return;
        }

        if (!this.adLoaded) {
            this.pendingTasks.tasks.add(() -> onAdClick(event));
            return;
        }

        UserInteraction interactionType = UserInteraction.CLICK;
        SessionValidator.validate(mediaEvents.adSession);
        JSONObject eventData = new JSONObject();
        JsonUtils.put(eventData, "interactionType", interactionType);
        SessionPublisher publisher = mediaEvents.adSession.publisher;
        JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "adUserInteraction", eventData);
    }

    /**
     * Publishes complete, then finishes and drops the session and resets the bucket, readiness and
     * loaded flags; playerReady is cleared first for the same reason as in onAdSkipped.
     */
    @Override
    public final void onAdComplete(EndEvent event)
    {
        this.playerReady = false;
        if (!canTrackAd()) {
            return;
        }

        if (!this.adLoaded) {
            this.pendingTasks.tasks.add(() -> onAdComplete(event));
            return;
        }

        SessionValidator.validate(mediaEvents.adSession);
        SessionPublisher publisher = mediaEvents.adSession.publisher;
        JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "complete", null);
        this.adSession.finish();
        this.adSession = null;
        this.lastQuartile = 1;
        this.playerReady = false;
        this.adLoaded = false;
    }

    /**
     * Builds the session for a new ad. Vendors outside a non-empty allow-list, or with a malformed
     * script URL, are reported and dropped; the rest become verification resources, and the
     * session is started and its loaded event published. If the config or script is missing, every
     * vendor error URL is pinged instead. An exception thrown here leaves adLoaded false, so
     * queued calls stay queued.
     */
    @Override
    public final void onAdImpression(AdImpressionData event)
    {
        // Set even when there are no vendors; onAdTime sets it too, and either one opens the way
        // for fullscreen, mute and volume events, which still need canTrackAd.
        this.playerReady = true;
        List<AdVerification> vendors = event.getVerifications();
        this.hasVendors = vendors != null && !vendors.isEmpty();
        if (!this.hasVendors) {
            return;
        }

        if (this.verificationConfig != null
                && this.verificationConfig.isEnabled()
                && this.omSdkScript != null
                && !this.omSdkScript.isEmpty()
        ) {
            ArrayList<VerificationResource> verificationResources = new ArrayList<>();
            List<String> allowedVendors = this.verificationConfig.getAllowedVendors();
            // Vendors are walked from last to first, so resources come out reversed: vendors A, B,
            // C that all pass give C, B, A.
            int vendorIndex = vendors.size() - 1;
            while (vendorIndex >= 0) {
                AdVerification vendor = vendors.get(vendorIndex);
                // Both rejection paths decrement and continue, because continue skips the shared
                // decrement after this block; the break from the parameters path lands on that
                // decrement and skips the key-less add.
                qualifiedVendor: {
                    // The allow-list filters only when it is non-null and non-empty. Example: with
                    // allowed [a] and vendor key b, each of b's error URLs is reported with code 1
                    // and b is left out.
                    if (allowedVendors != null && !allowedVendors.isEmpty() && !allowedVendors.contains(vendor.getVendorKey())) {
                        for (String errorUrl : vendor.getErrorUrls()) {
                            this.errorReporter.reportError(errorUrl, 1);
                        }
                        vendorIndex--;
                        continue;
                    }
                    URL url;
                    // A malformed script URL reports each error URL with code 3 and drops the
                    // vendor; the session is still built from the remaining vendors, even if none
                    // remain.
                    try {
                        url = new URL(vendor.getJavaScriptResourceUrl());
                    } catch (MalformedURLException e) {
                        for (String errorUrl : vendor.getErrorUrls()) {
                            this.errorReporter.reportError(errorUrl, 3);
                        }
                        vendorIndex--;
                        continue;
                    }
                    String verificationParameters = vendor.getVerificationParameters();
                    boolean hasParameters = verificationParameters != null && !verificationParameters.isEmpty();
                    // With parameters, the resource carries the vendor key, URL and parameters;
                    // without them, it carries only the URL.
                    if (hasParameters) {
                        String vendorKey = vendor.getVendorKey();
                        // A vendor with parameters but no key throws out of onAdImpression, so no
                        // session is created for this ad.
                        if (TextUtils.isEmpty(vendorKey)) {
                            throw new IllegalArgumentException("VendorKey is null or empty");
                        }
                        if (TextUtils.isEmpty(verificationParameters)) {
                            throw new IllegalArgumentException("VerificationParameters is null or empty");
                        }
                        verificationResources.add(
                                new VerificationResource(
                                        vendorKey,
                                        url,
                                        verificationParameters)
                        );
                        break qualifiedVendor;
                    }
                    verificationResources.add(new VerificationResource(null, url, null));
                }
                vendorIndex--;
            }
            CreativeKind creativeType = CreativeKind.VIDEO;
            ImpressionKind impressionType = ImpressionKind.VIEWABLE;
            EventOwner ownerType = EventOwner.NATIVE;
            // Video creative, viewable impression, and native ownership for both owner arguments;
            // the check below requires config.owner to be native before media events are made.
            SessionConfiguration sessionConfig = new SessionConfiguration(creativeType, impressionType, ownerType, ownerType);
            Objects.requireNonNull(this.verificationConfig);
            if (partner == null) {
                throw new IllegalArgumentException("Partner is null");
            } else if (omSdkScript == null) {
                throw new IllegalArgumentException("OM SDK JS script content is null");
            } else {
                SessionContextKind videoEventsOwner = SessionContextKind.NATIVE;
                // The context holds the partner, script and verification resources with native
                // video-event ownership; the other arguments are null.
                SessionContext sessionContext =
                        new SessionContext( partner,
                                    null,
                                    omSdkScript,
                                    verificationResources,
                                    null,
                                                    null,
                                                    videoEventsOwner);
                // The constructor activated the SDK, and activation is checked again before each
                // session.
                if (!OmSdk.isActive()) {
                    throw new IllegalStateException("Method called before OM SDK activation");
                } else {
                    OmAdSession session = new OmAdSession(sessionConfig, sessionContext);
                    this.adSession = session;
                    if (ownerType != session.config.owner) {
                        throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
                    } else {
                        // finished is read once here and reused by the second finished check
                        // below.
                        boolean finished = session.finished;
                        if (session.started) {
                            throw new IllegalStateException("AdSession is started");
                        } else if (finished) {
                            throw new IllegalStateException("AdSession is finished");
                        } else if (session.publisher.mediaEvents != null) {
                            throw new IllegalStateException("MediaEvents already exists for AdSession");
                        } else {
                            // mediaEvents and adEventsWrapper are stored both on the tracker and
                            // on the session publisher, which is where the duplicate checks look.
                            this.mediaEvents = session.publisher.mediaEvents = new MediaEvents(session);
                            if (session.publisher.adEvents != null) {
                                throw new IllegalStateException("AdEvents already exists for AdSession");
                            } else if (finished) {
                                throw new IllegalStateException("AdSession is finished");
                            } else {
                                this.adEventsWrapper = session.publisher.adEvents = new AdEvents(session);
                                session.registerAdView(this.adView);
                                this.adSession.start();
                                // A null skip offset passes false and no offset; otherwise true
                                // and the offset as a float, so 5 becomes 5.0f. The ad position
                                // goes through AdPositionMapper, so position 1 gives PREROLL and
                                // position 3 gives POSTROLL.
                                Integer offset = event.getSkipOffset();
                                AdProperties properties;
                                if (offset == null) {
                                    properties =
                                            new AdProperties( false,
                                                        null,
                                                        this.autoPlay,
                                                        AdPositionMapper.toAdPosition(event.getAdPosition()));
                                } else {
                                    properties =
                                            new AdProperties( true,
                                                        (float) offset.intValue(),
                                                        this.autoPlay,
                                                        AdPositionMapper.toAdPosition(event.getAdPosition()));
                                }
                                SessionValidator.validate(adEventsWrapper.adSession);
                                Objects.requireNonNull(adEventsWrapper.adSession.config);
                                JSONObject eventData = properties.toJson();
                                OmAdSession loadedSession = adEventsWrapper.adSession;
                                if (loadedSession.loadedSent) {
                                    throw new IllegalStateException("Loaded event can only be sent once");
                                } else {
                                    SessionPublisher publisher = loadedSession.publisher;
                                    JsBridge.getInstance().callMethod(publisher.webViewRef.get(), "publishLoadedEvent", eventData);
                                    loadedSession.loadedSent = true;
                                    // Deferred events run only after the loaded event is
                                    // published, in the order they arrived.
                                    // adLoaded is set first, so they do not queue again.
                                    this.adLoaded = true;
                                    for (Runnable task : pendingTasks.tasks) {
                                        task.run();
                                    }
                                    pendingTasks.tasks.clear();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Fallback when the config is off or missing, or the script is missing: every error
            // URL of every vendor is pinged with errorReason, for example 1 when the script loaded
            // but the config disabled tracking.
            for (AdVerification vendor : vendors) {
                for (String errorUrl : vendor.getErrorUrls()) {
                    this.errorReporter.reportError(errorUrl, this.errorReason);
                }
            }
        }
    }

    /**
     * Pauses the viewability tracking.
     */
    @Override
    public final void onAdPause(AdPauseData event)
    {
        // Publishes pause, or queues the call until the loaded event.
        if (!canTrackAd()) {
            return;
        }

        if (!this.adLoaded) {
            this.pendingTasks.tasks.add(() -> onAdPause(event));
            return;
        }

        SessionValidator.validate(mediaEvents.adSession);
        SessionPublisher publisher = mediaEvents.adSession.publisher;
        JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "pause", null);
    }

    /**
     * Resumes the viewability tracking.
     */
    @Override
    public final void onAdPlay(AdPlayData event)
    {
        if (!canTrackAd()) {
            return;
        }

        if (!this.adLoaded) {
            this.pendingTasks.tasks.add(() -> onAdPlay(event));
            return;
        }

        // Only an old state of 4 publishes resume; any other old state sends nothing here.
        if (event.getOldState() == 4) {
            SessionValidator.validate(mediaEvents.adSession);
            SessionPublisher publisher = mediaEvents.adSession.publisher;
            JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "resume", null);
        }
    }

    @Override
    public final void onAdTime(AdDurationEvent event)
    {
        // Set before the checks, so time events also open fullscreen, mute and volume handling.
        this.playerReady = true;
        if (!canTrackAd()) {
            return;
        }

        double duration = event.getDuration();
        double position = event.getPosition();
        // A zero duration returns before the division, so no bucket is computed for it.
        if (duration == 0.0) {
            return;
        }

        double progress = position / duration;
        int newQuartile;
        // Each threshold allows a 1e-06 tolerance, so progress at or just under a boundary counts
        // as reached. Negative progress gives 1, 0 up to 0.25 gives 2, 0.25 up to 0.5 gives 3, 0.5
        // up to 0.75 gives 4, and 0.75 or more gives 5. Example: position 7.5 of duration 30 is
        // 0.25, so 0.25 − 0.25 is not above 1e-06 and the bucket is 3.
        if (0.0 - progress > 1e-06) {
            newQuartile = 1;
        } else if (0.25 - progress > 1e-06) {
            newQuartile = 2;
        } else if (0.5 - progress > 1e-06) {
            newQuartile = 3;
        } else if (0.75 - progress > 1e-06) {
            newQuartile = 4;
        } else {
            newQuartile = 5;
        }

        // Only a move to a higher-ordered bucket acts, so repeated time events in one bucket and
        // backward seeks send nothing; a jump over buckets sends only the event for the bucket
        // landed in.
        if (newQuartile != this.lastQuartile && (EnumOrdinals.ordinal(newQuartile) > EnumOrdinals.ordinal(this.lastQuartile))) {
            // Time events are queued only after a bucket change, and lastQuartile is left
            // unchanged, so the replay recomputes against the bucket current at that time; a
            // second queued event in the same bucket then does nothing.
            if (!this.adLoaded) {
                this.pendingTasks.tasks.add(() -> onAdTime(event));
                return;
            }

            // quartileMap turns the bucket ordinal into a case below; a value with no case
            // publishes nothing but still updates lastQuartile.
            switch (AdQuartileSwitchMap.quartileMap[EnumOrdinals.ordinal(newQuartile)]) {
                case 1: {
                    OmAdSession wrappedSession = adEventsWrapper.adSession;
                    if (wrappedSession.finished) {
                        throw new IllegalStateException("AdSession is finished");
                    }
                    Objects.requireNonNull(wrappedSession.config);
                    OmAdSession startingSession = adEventsWrapper.adSession;
                    // A session not yet started is started here, and any exception from start is
                    // ignored.
                    if (!(startingSession.started && !startingSession.finished)) {
                        try {
                            startingSession.start();
                        } catch (Exception exception) {
                            // ignored
                        }
                    }
                    OmAdSession impressionSession = adEventsWrapper.adSession;
                    // The impression is published only on a started, unfinished session, and a
                    // second attempt on the same session throws.
                    if (impressionSession.started && !impressionSession.finished) {
                        if (impressionSession.impressionSent) {
                            throw new IllegalStateException("Impression event can only be sent once");
                        }
                        SessionPublisher publisher = impressionSession.publisher;
                        JsBridge.getInstance().callMethod(publisher.webViewRef.get(), "publishImpressionEvent");
                        impressionSession.impressionSent = true;
                    }

                    // The start event needs a positive duration and a volume within 0 to 1, or it
                    // throws IllegalArgumentException.
                    float mediaDuration = (float) duration;
                    if (mediaDuration <= 0.0f) {
                        throw new IllegalArgumentException("Invalid Media duration");
                    } else if (volume < 0.0f || volume > 1.0f) {
                        throw new IllegalArgumentException("Invalid Media volume");
                    } else {
                        SessionValidator.validate(mediaEvents.adSession);
                        JSONObject eventData = new JSONObject();
                        JsonUtils.put(eventData, "duration", mediaDuration);
                        JsonUtils.put(eventData, "mediaPlayerVolume", volume);
                        // Device volume comes from the DeviceVolume singleton and is sent
                        // alongside the player volume.
                        JsonUtils.put(eventData, "deviceVolume", DeviceVolume.getInstance().volume);
                        SessionPublisher publisher = mediaEvents.adSession.publisher;
                        JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "start", eventData);
                    }
                    break;
                }

                case 2: {
                    SessionValidator.validate(mediaEvents.adSession);
                    SessionPublisher publisher = mediaEvents.adSession.publisher;
                    JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "firstQuartile", null);
                    break;
                }

                case 3: {
                    SessionValidator.validate(mediaEvents.adSession);
                    SessionPublisher publisher = mediaEvents.adSession.publisher;
                    JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "midpoint", null);
                    break;
                }

                case 4: {
                    SessionValidator.validate(mediaEvents.adSession);
                    SessionPublisher publisher = mediaEvents.adSession.publisher;
                    JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "thirdQuartile", null);
                    break;
                }

                default:
                    break;
            }

            this.lastQuartile = newQuartile;
        }
    }

    @Override
    public final void onFullscreen(FullscreenEvent event)
    {
        // Dropped rather than queued unless an impression or time event has set playerReady for
        // this ad; once ready, it queues until the loaded event like the rest.
        if (!canTrackAd() || !this.playerReady) {
            return;
        }

        if (!this.adLoaded) {
            this.pendingTasks.tasks.add(() -> onFullscreen(event));
            return;
        }

        // A true fullscreen flag maps to FULLSCREEN and false to NORMAL, published as a
        // playerStateChange.
        PlayerMode mode = event.getFullscreen() ? PlayerMode.FULLSCREEN : PlayerMode.NORMAL;
        SessionValidator.validate(mediaEvents.adSession);
        JSONObject eventData = new JSONObject();
        JsonUtils.put(eventData, "state", mode);
        SessionPublisher publisher = mediaEvents.adSession.publisher;
        JsBridge.getInstance().publishMediaEvent(publisher.webViewRef.get(), "playerStateChange", eventData);
    }

    @Override
    public final void onMute(MuteData event)
    {
        if (!canTrackAd() || !this.playerReady) {
            return;
        }

        if (!this.adLoaded) {
            this.pendingTasks.tasks.add(() -> onMute(event));
            return;
        }

        // Example: with volume 0.4, unmuting reports 0.4 and muting reports 0.
        this.muted = event.isMute();
        this.mediaEvents.volumeChange(this.muted ? 0.0f : this.volume);
    }

    @Override
    public final void onVolume(VolumeData event)
    {
        if (!canTrackAd() || !this.playerReady) {
            return;
        }

        if (!this.adLoaded) {
            this.pendingTasks.tasks.add(() -> onVolume(event));
            return;
        }

        // Example: 40 becomes 0.4; while muted, the new value is stored but 0 is reported.
        this.volume = event.getVolume() / 100.0f;
        this.mediaEvents.volumeChange(this.muted ? 0.0f : this.volume);
    }

    /**
     * Retries the script load before reset, so reset sets errorReason from the new result; a retry
     * that succeeds turns 3 into 1. Mute and autostart are applied after reset because reset
     * clears them.
     */
    @Override
    public final void onSetup(SetupData setupData)
    {
        AdConfig adConfig = setupData.config;
        if (this.omSdkScript == null || this.omSdkScript.isEmpty()) {
            try {
                this.omSdkScript = AssetReader.readRaw(this.context.getResources(), R.raw.omsdk_service);
            } catch (Exception e) {
                e.printStackTrace();
                this.errorReason = 3;
            }
        }
        reset();
        this.muted = adConfig.isMute();
        this.autoPlay = adConfig.isAutostart();
        AdvertisingConfig advertisingConfig = adConfig.advertising;
        // Only client value 1 yields a verification config, read through a cast to
        // ClientAdvertisingConfig; other values leave it null, which blocks tracking until the
        // next setup.
        if (advertisingConfig != null && advertisingConfig.getClient() == 1) {
            this.verificationConfig = ((ClientAdvertisingConfig) advertisingConfig).getOmidConfig();
        }
    }

    @Override
    public final void onDestroy()
    {
        // reset runs first, so an open session is reported skipped and finished while its
        // references are still set.
        this.reset();
        this.adView = null;
        this.context = null;

        this.adEventBus.removeListener(AdEvent2.AD_PLAY, this);
        this.adEventBus.removeListener(AdEvent2.AD_PAUSE, this);
        this.adEventBus.removeListener(AdEvent2.AD_CLICK, this);
        this.adEventBus.removeListener(AdEvent2.AD_IMPRESSION, this);
        this.adEventBus.removeListener(AdEvent2.AD_TIME, this);
        this.adEventBus.removeListener(AdEvent2.AD_COMPLETE, this);
        this.adEventBus.removeListener(AdEvent2.AD_SKIPPED, this);
        this.adEventBus = null;

        this.volumeEventBus.removeListener(VolumeEvent.VOLUME, this);
        this.volumeEventBus.removeListener(VolumeEvent.MUTE, this);
        this.volumeEventBus = null;

        this.fullscreenEventBus.removeListener(app.event.FullscreenEvent.FULLSCREEN, this);
        this.fullscreenEventBus = null;

        this.setupEventBus.removeListener(SetupEvent.SETUP, this);
        this.setupEventBus = null;

        this.errorReporter = null;
    }
}
