/*
 * Hosts a live-stream player view. The constructor reads channel and stream settings from the
 * params map and builds a playlist of one stream plus one VAST ad break. It sets up the player,
 * opens a comScore session and registers itself for content and ad events. A PAL nonce request
 * runs asynchronously; NonceCallback then rebuilds the same setup (with the nonce on success) and
 * adds the ad provider view to this layout. onTimeChanged sends Google Analytics progress events;
 * when the duration is -1 or lower it starts a 60-second timer chain that logs Firebase duration
 * events and refreshes program titles by GraphQL on a single-thread executor. Player, analytics,
 * adProvider, channel id and title are static, so all instances share them.
 */
package app.adcontext;

import events.PlayerError;
import events.PauseEvent;
import eventdata.ContentStartEvent;
import events.TimeEvent;
import events.SeekStartEvent;
import models.AdDurationEvent;
import models.AdPauseData;
import models.AdPlayData;
import models.EndEvent;

import payload.ErrorEvent;
import payload.AdCompleteEvent;
import payload.AdPauseEvent;
import payload.AdPlayEvent;
import payload.AdTimeEvent;
import payload.PlayEvent;
import payload.SeekingEvent;

import advertising.AdBreak;
import advertising.ClientAdvertisingConfig;
import app.event.AdEvent2;
import app.event.PlaybackEvent;
import app.event.SeekEvent;
import config.AdConfig;
import core.PlayerCore;
import player.ui.AdProvider;
import playlist.AdSource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.comscore.Analytics;
import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.google.ads.interactivemedia.pal.ConsentSettings;
import com.google.ads.interactivemedia.pal.NonceLoader;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.ads.interactivemedia.pal.NonceRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.graytv.source.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LiveStreamView extends FrameLayout implements PlayEvent, payload.PauseEvent,
        SeekingEvent, payload.TimeEvent, ErrorEvent, AdCompleteEvent, AdPauseEvent,
        AdTimeEvent, AdPlayEvent {
    /**
     * Static, so the most recently constructed view sets it; refreshProgramTitle reads it on the
     * executor thread.
     */
    private static String channelId;
    private static String title;
    /**
     * Sent as the ns_st_sta comScore label; the shown code never assigns it past this empty
     * default.
     */
    private String streamState = "";
    private String programTitle = "";
    private String programStartText = "";
    private String nextProgramTitle = "";
    /**
     * Only the exact value "1" makes the VAST tag get "&rdp=1" appended.
     */
    private String rdpValue = "";
    /**
     * Default endpoint, replaced when android_params carries a non-null "graphqlUrl".
     */
    private String graphqlUrl = "https://graphql-api.video-partner.example/graphql";
    /**
     * One worker thread, so queued title refreshes run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Counts changes of the rounded playback position; zero means "not yet seeded" and is replaced
     * by the next position seen.
     */
    private int secondsCounter;
    private int lastSecond;

    /**
     * liveTimer starts the first duration event; refreshTimer is recreated by every trackDuration
     * call and drives the per-second title check.
     */
    private CountDownTimer liveTimer;
    private CountDownTimer refreshTimer;

    /**
     * Each milestone flag makes its event go out at most once per view; none is ever reset.
     */
    private boolean startTracked = false;
    private boolean quarterTracked = false;
    private boolean halfTracked = false;
    private boolean threeQuarterTracked = false;
    private boolean completeTracked = false;
    /**
     * Blocks repeat 15-second events while the counter stays on a multiple of 15; cleared once the
     * counter reaches remainder 1.
     */
    private boolean durationTracked = false;

    private FirebaseAnalytics firebaseAnalytics;

    private static PlayerCore player;
    private ConsentSettings consentSettings;
    private NonceLoader nonceLoader;
    /**
     * Kept as fields because NonceCallback reads them again to rebuild the player config.
     */
    Map<String, Object> androidParams;
    Map<String, Object> dataSource;

    private static StreamingAnalytics analytics;
    private String contentId;
    /**
     * Start instant of the next program; the refresh timer swaps titles once this is not after
     * now.
     */
    private Instant programStart;
    private HashMap<String, String> comscoreLabels;
    private AdsHelper adsHelper;
    private AdContextClient adContextClient;
    /**
     * Lets NonceCallback add the ad provider to this layout.
     */
    private LiveStreamView container;
    /**
     * Ad duration in whole seconds from the latest AD_TIME event, 0 before any; read by onAdPlay.
     */
    private int adDuration;
    static AdProvider adProvider;

    /**
     * context must be an Activity, since it is cast to one for the ad provider and for AdsHelper's
     * window; the activity parameter is not read. params must hold android_params with dataSource
     * (title, id, streamUrl) plus channelId, rdpValue and vastTag, or the toString calls throw
     * NullPointerException.
     */
    public LiveStreamView(Context context, Activity activity, Map<String, Object> params, FirebaseAnalytics fb) {
        super(context);

        String jwLicenseKey = MainActivity.jwLicenseKey;
        // The license key is stored only when non-empty, leaving any earlier stored key in place
        // otherwise.
        if (!TextUtils.isEmpty(jwLicenseKey)) {
            SharedPreferences prefs = context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE);
            prefs.edit().putString("jw-license", jwLicenseKey).apply();
        }

        firebaseAnalytics = fb;

        Log.e("NORTHBRIDGE", "HELLO WORLD");

        // Logs the stored US privacy string, or the fallback text when the preference is absent.
        Log.e("IABUSPrivacy_String", PreferenceManager.getDefaultSharedPreferences(context).getString("IABUSPrivacy_String", "nothing here"));

        // The host view is created from the context, not from the activity parameter
        adProvider = new AdProvider((Activity) context);
        // Every later player call goes through this static reference, so a newer view replaces the
        // one older views use.
        player = adProvider.getPlayer();

        // Creating Nonce
        consentSettings = ConsentSettings.builder()
                .allowStorage(false)
                .build();
        nonceLoader = new NonceLoader(context, consentSettings);
        NonceRequest nonceRequest = NonceRequest.builder().playerType("JWPlayer").willAdAutoPlay(true).build();

        NonceCallback callback = new NonceCallback();
        // One callback object handles both outcomes; either way it calls setup again and attaches
        // the provider view.
        nonceLoader.loadNonceManager(nonceRequest).addOnSuccessListener(callback).addOnFailureListener(callback);

        // Get data from flutter side
        Log.e("LABEL HERE", MainActivity.tracker.toString());

        // Unchecked casts: a non-map value throws ClassCastException here and ends construction.
        androidParams = (Map<String, Object>) params.get("android_params");
        dataSource = (Map<String, Object>) androidParams.get("dataSource");

        Log.e("Datasource", String.valueOf(dataSource));

        title = dataSource.get("title").toString();
        contentId = dataSource.get("id").toString();
        channelId = androidParams.get("channelId").toString();
        rdpValue = androidParams.get("rdpValue").toString();
        if (androidParams.get("graphqlUrl") != null) {
            graphqlUrl = androidParams.get("graphqlUrl").toString();
        }

        Map<String, Object> onNow = (Map<String, Object>) dataSource.get("onNow");
        Map<String, Object> onNext = (Map<String, Object>) dataSource.get("onNext");
        // Titles come from dataSource only when both onNow and onNext exist; otherwise
        // placeholders are used and the start text is "0".
        if (onNext != null && onNow != null) {
            programTitle = onNow.get("title").toString();
            programStartText = onNext.get("startTime").toString();

            nextProgramTitle = onNext.get("title").toString();
        } else {
            programTitle = "Not determined";
            programStartText = "0";

            nextProgramTitle = "Not determined";
        }

        if (programStartText != null && programStartText != "0") {
            // ISO_ZONED_DATE_TIME needs a date, time and offset; text in any other shape throws
            // DateTimeParseException out of the constructor.
            programStart = java.time.format.DateTimeFormatter.ISO_ZONED_DATE_TIME.parse(programStartText, Instant::from);
        }

        // This is the actual content url
        AdSource.AdSourceBuilder adSourceBuilder = new AdSource.AdSourceBuilder();
        // This first setup has no nonce; NonceCallback calls setup again with a new config when
        // the nonce request finishes.
        adSourceBuilder.setFile(dataSource.get("streamUrl").toString());
        adSourceBuilder.setMediaId("9u9u90sd");
        AdSource adSource = adSourceBuilder.build();

        ArrayList<AdSource> adSources = new ArrayList<>();
        adSources.add(adSource);

        Random rand = new Random();
        // nextInt(888888) yields 0 to 888887, so adding 111111 gives 111111 to 999998, always six
        // digits.
        int cacheBust = rand.nextInt(888888) + 111111;

        // Get VAST tag from flutter side
        Log.e("rdp from flutter", rdpValue);

        String stringCacheBust = Integer.toString(cacheBust);

        String vast = androidParams.get("vastTag").toString();
        // Replaces every "[timestamp]" occurrence; a tag without it passes through unchanged.
        vast = vast.replace("[timestamp]", stringCacheBust);

        if (rdpValue.equals("1")) {
            vast = vast + "&rdp=1";
        }

        Log.e("VASTtag", vast);

        LinkedList<AdBreak> vastTags = new LinkedList<>();
        AdBreak.AdBreakBuilder tagBuilder = new AdBreak.AdBreakBuilder();
        tagBuilder.setTag(vast);

        vastTags.add(tagBuilder.build());

        ClientAdvertisingConfig.ClientAdvertisingConfigBuilder adRequestBuilder = new ClientAdvertisingConfig.ClientAdvertisingConfigBuilder();
        adRequestBuilder.setSchedule(vastTags);
        ClientAdvertisingConfig adRequest = adRequestBuilder.build();

        AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
        builder.setPlaylist(adSources);
        builder.setAdvertising(adRequest);
        builder.setAutostart(true);
        AdConfig adConfig = builder.build();

        player.setup(adConfig);

        // Comscore
        if (analytics == null) {
            analytics = new StreamingAnalytics();
        }
        analytics.createPlaybackSession();

        Date currentTime = new Date();
        // Device-local date in yyyy-MM-dd, sent as ns_st_ddt.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateFormat = timeFormat.format(currentTime);

        String station = MainActivity.station;

        comscoreLabels = new HashMap<String, String>();
        comscoreLabels.put("ns_st_ci", contentId);
        comscoreLabels.put("ns_st_cl", "0");
        comscoreLabels.put("ns_st_pu", "Northbridge Media");
        comscoreLabels.put("ns_st_pr", title);
        comscoreLabels.put("ns_st_ep", title);
        comscoreLabels.put("ns_st_sn", "*null");
        comscoreLabels.put("ns_st_en", "*null");
        comscoreLabels.put("ns_st_ge", "News");
        comscoreLabels.put("ns_st_ia", "0");
        comscoreLabels.put("ns_st_ddt", dateFormat);
        comscoreLabels.put("ns_st_tdt", "*null");
        comscoreLabels.put("ns_st_st", station);
        comscoreLabels.put("ns_st_ce", "0");
        comscoreLabels.put("c2", "YOUR_COMSCORE_C2_ID");
        comscoreLabels.put("c3", station);
        comscoreLabels.put("c4", "live");
        comscoreLabels.put("c6", "*null");
        comscoreLabels.put("ns_st_sta", streamState);
        // The same label map is reused later as the custom labels of the content metadata in
        // onPlay.
        Analytics.notifyViewEvent(comscoreLabels);

        analytics = analytics;

        // Set onEvent listeners
        player.addListener(PlaybackEvent.PLAY, this);
        player.addListener(PlaybackEvent.PAUSE, this);
        player.addListener(SeekEvent.SEEK, this);
        player.addListener(SeekEvent.TIME, this);
        player.addListener(PlaybackEvent.ERROR, this);
        player.addListener(AdEvent2.AD_COMPLETE, this);
        player.addListener(AdEvent2.AD_PAUSE, this);
        player.addListener(AdEvent2.AD_TIME, this);
        player.addListener(AdEvent2.AD_PLAY, this);
        // The AdsHelper built here is what stopAds stops.
        adsHelper = new AdsHelper(player, ((Activity) context).getWindow());

        // onPause and onAdPause call cancelTimer on this client.
        adContextClient = new AdContextClient(context, androidParams);
        container = this;
    }

    /**
     * Seconds counting: the first event seeds the counter with the rounded position, e.g. 42.4
     * gives 42. Each later change of rounded position adds one, so 43.1 makes it 43, and a seek
     * adds only one however far it jumps. Whenever the counter is a multiple of 15, a 15-second
     * event goes out once. The ratio position / duration picks one milestone event, e.g. 30 of 120
     * gives 0.25, the 25 % event. Ratios from 0.05 up to 0.25 send nothing. A duration of -1 or
     * lower takes the livestream branch instead.
     */
    @Override
    public void onTimeChanged(TimeEvent progressEvent) {
        int currentPosition = (int) Math.round(progressEvent.getPosition());
        if (secondsCounter == 0) {
            secondsCounter = currentPosition;
        }

        if (lastSecond == 0) {
            lastSecond = currentPosition;
        }

        if (lastSecond != currentPosition) {
            lastSecond = currentPosition;
            secondsCounter++;
            Log.d("Video Playback", String.format("SecondsCounter: %d, Position: %d", secondsCounter, Math.round(currentPosition)));
        }

        // While the position rounds to 0 the counter stays 0, which also passes this check.
        if (secondsCounter % 15 == 0 && !durationTracked) {
            HitBuilders.EventBuilder durationEvent = new HitBuilders.EventBuilder();
            durationEvent.set("&ec", "video_progress");
            durationEvent.set("&ea", "video_duration");
            durationEvent.set("&el", title + "_" + contentId);
            durationEvent.setValue(15L);
            MainActivity.tracker.send(durationEvent.build());

            durationTracked = true;

            Log.d("Video Playback", "Position: 15 seconds since last tracking event");
        }

        if (secondsCounter % 15 == 1) {
            durationTracked = false;
        }

        float position = (float) progressEvent.getPosition();
        float duration = (float) progressEvent.getDuration();

        if (progressEvent.getDuration() > -1.0) {
            if (progressEvent.getPosition() > 0.0) {
                double completionRatio = position / duration;

                // Below 5 % only the start event can be sent, once.
                if (completionRatio < 0.05) {
                    if (!startTracked) {
                        startTracked = true;
                        HitBuilders.EventBuilder startEvent = new HitBuilders.EventBuilder();
                        startEvent.set("&ec", "video_progress");
                        startEvent.set("&ea", "video_start");
                        startEvent.set("&el", title + "_" + contentId);
                        startEvent.setValue(0L);
                        MainActivity.tracker.send(startEvent.build());
                    } else {
                        return;
                    }
                } else if (completionRatio >= 0.25 && completionRatio < 0.5) {
                    if (!quarterTracked) {
                        quarterTracked = true;
                        HitBuilders.EventBuilder quarterEvent = new HitBuilders.EventBuilder();
                        quarterEvent.set("&ec", "video_progress");
                        quarterEvent.set("&ea", "video_progress_25");
                        quarterEvent.set("&el", title + "_" + contentId);
                        quarterEvent.setValue(25L);
                        MainActivity.tracker.send(quarterEvent.build());
                    }
                } else if (completionRatio >= 0.5 && completionRatio < 0.75) {
                    if (!halfTracked) {
                        halfTracked = true;
                        HitBuilders.EventBuilder halfEvent = new HitBuilders.EventBuilder();
                        halfEvent.set("&ec", "video_progress");
                        halfEvent.set("&ea", "video_progress_50");
                        halfEvent.set("&el", title + "_" + contentId);
                        halfEvent.setValue(50L);
                        MainActivity.tracker.send(halfEvent.build());
                    }
                } else if (completionRatio >= 0.75 && completionRatio < 0.99) {
                    if (!threeQuarterTracked) {
                        threeQuarterTracked = true;
                        HitBuilders.EventBuilder threeQuarterEvent = new HitBuilders.EventBuilder();
                        threeQuarterEvent.set("&ec", "video_progress");
                        threeQuarterEvent.set("&ea", "video_progress_75");
                        threeQuarterEvent.set("&el", title + "_" + contentId);
                        threeQuarterEvent.setValue(75L);
                        MainActivity.tracker.send(threeQuarterEvent.build());
                    }
                } else if (completionRatio >= 0.99) {
                    if (!completeTracked) {
                        completeTracked = true;
                        HitBuilders.EventBuilder completeEvent = new HitBuilders.EventBuilder();
                        completeEvent.set("&ec", "video_progress");
                        completeEvent.set("&ea", "video_complete");
                        completeEvent.set("&el", title + "_" + contentId);
                        completeEvent.setValue(100L);
                        MainActivity.tracker.send(completeEvent.build());
                    }
                }
            } else if (!startTracked) {
                startTracked = true;
                HitBuilders.EventBuilder startEvent = new HitBuilders.EventBuilder();
                startEvent.set("&ec", "video_progress");
                startEvent.set("&ea", "video_start");
                startEvent.set("&el", title + "_" + contentId);
                startEvent.setValue(0L);
                MainActivity.tracker.send(startEvent.build());
            }
        } else if (!startTracked) {
            startTracked = true;
            HitBuilders.EventBuilder livestreamEvent = new HitBuilders.EventBuilder();
            livestreamEvent.set("&ec", "video_progress");
            livestreamEvent.set("&ea", "video_livestream");
            livestreamEvent.set("&el", title + "_" + contentId);
            livestreamEvent.setValue(0L);
            MainActivity.tracker.send(livestreamEvent.build());

            Bundle videoLivestream = new Bundle();
            videoLivestream.putString("video_type", "Livestream");
            videoLivestream.putString("content_name", title + "_" + contentId);
            videoLivestream.putString("video_program_title", programTitle);
            videoLivestream.putString("video_is_auto_play", "false");

            firebaseAnalytics.logEvent("video_start", videoLivestream);

            // 60 s total with 1 s ticks; ticks do nothing, only onFinish matters.
            liveTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    trackDuration();
                }
            }.start();
        }
    }

    /**
     * Static, so it ends the shared comScore session and releases the shared player, whichever
     * view last set them.
     */
    public static void releasePlayer(){
        if (analytics != null){
            analytics.notifyEnd();
        }
        if (player != null) {
            player.release();
        }
    }

    /**
     * Throws DateTimeParseException for "0" or any text without date, time and offset;
     * refreshProgramTitle's catch absorbs it.
     */
    public void parseProgramStart() {
        programStart = java.time.format.DateTimeFormatter.ISO_ZONED_DATE_TIME.parse(programStartText, Instant::from);
    }

    /**
     * Logs a Firebase video_duration event, then starts a new 60-second timer whose onFinish calls
     * this method again. Events therefore repeat every minute until stopPlayback cancels the
     * current timer.
     */
    public void trackDuration() {
        Bundle videoDuration = new Bundle();
        videoDuration.putString("content_name", title + "_" + contentId);
        videoDuration.putString("video_program_title", programTitle);

        firebaseAnalytics.logEvent("video_duration", videoDuration);

        refreshTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked every second. Until a refresh stores a later programStart, each tick
                // queues another refresh on the executor.
                if (programStartText != "0" && programStart.compareTo(Instant.now()) <= 0) {
                    programTitle = nextProgramTitle;
                    refreshProgramTitle();
                }
            }

            @Override
            public void onFinish() {
                trackDuration();
            }
        }.start();
    }

    /**
     * Any exception from stopping ads is swallowed.
     */
    public void stopAds() {
        try {
            adsHelper.stop();
        } catch (Exception e) {

        }
    }

    /**
     * If liveTimer was never started, its cancel throws NullPointerException; the catch absorbs it
     * and refreshTimer is then not cancelled.
     */
    public void stopPlayback() {
        try {
            player.stop();
            liveTimer.cancel();
            refreshTimer.cancel();
        } catch (Exception e) {

        }
    }

    /**
     * Returns a connection with the request already written but no response read; the caller reads
     * the body and status. Both headers come from AdContextClient, the signature computed over
     * this exact body. Any exception is logged and null returned.
     */
    public HttpURLConnection postGraphqlQuery(String postBody) {
        URL url;
        byte[] requestBody;

        try {
            url = new URL(graphqlUrl);

            String apiToken = AdContextClient.createApiToken();
            String querySignatureToken = AdContextClient.createQuerySignature(postBody);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
            connection.setRequestProperty("api-token", apiToken);
            connection.setRequestProperty("query-signature-token", querySignatureToken);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");

            // The body must be the same string that was signed above, encoded as UTF-8.
            requestBody = postBody.getBytes(StandardCharsets.UTF_8);
            connection.getOutputStream().write(requestBody);
            connection.getOutputStream().close();

            return connection;
        } catch (IOException e) {
            Log.e("GDM", "There was an error in title refresh. IO: " + e.toString());
        } catch (Exception e) {
            Log.e("GDM", "There was an error in title refresh. Error: " + e.toString());
        }

        return null;
    }

    /**
     * Runs on the executor and does nothing while channelId is null or empty. It queries
     * liveChannel and reads data.liveChannel.onNow and onNext. It then updates the three title
     * fields and reparses programStart. These fields are written on the worker thread while the
     * refresh timer reads them on the main thread.
     */
    void refreshProgramTitle() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (channelId != null && !channelId.isEmpty()) {
                    try {
                        // channelId is placed inside an escaped string literal in the query text
                        // inside the JSON body.
                        String postBody = "{\"query\": \"query { liveChannel (id:\\\"" + channelId + "\\\", orEquivalent:true) { id title description callsign listImages { type url size } posterImages { type url size } isNew type status onNow { id title description episodeTitle tvRating startTime endTime duration isLooped isOffAir airDate } onNext { id title description episodeTitle tvRating startTime endTime duration isLooped isOffAir airDate } isNielsenEnabled isClosedCaptionEnabled location networkAffiliation streamUrl(expiresIn:300)} }\",\"variables\":{}}";

                        // A null connection makes the next line throw NullPointerException, which
                        // the generic catch logs.
                        HttpURLConnection connection = postGraphqlQuery(postBody);
                        InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            result.append(line);
                        }

                        inputStream.close();

                        // All four getJSONObject calls come before any assignment, so a missing or
                        // non-object key throws JSONException and leaves the fields unchanged. A
                        // parse failure after the assignments keeps the new titles but the old
                        // programStart.
                        JSONObject jsonObj = new JSONObject(result.toString().trim());
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        JSONObject liveObj = dataObj.getJSONObject("liveChannel");
                        JSONObject onNowObj = liveObj.getJSONObject("onNow");
                        JSONObject onNextObj = liveObj.getJSONObject("onNext");

                        programTitle = onNowObj.get("title").toString();

                        programStartText = onNextObj.get("startTime").toString();

                        nextProgramTitle = onNextObj.get("title").toString();

                        parseProgramStart();

                        // HttpURLConnection.getInputStream throws IOException for 4xx and 5xx
                        // statuses, so this check runs only after a body was read.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            Log.e("GDM",
                                    "There was an error getting program title." +
                                            " Status Code: " + connection.getResponseCode() +
                                            " Response Message: " + connection.getResponseMessage() +
                                            " postBody: " + postBody);
                        }
                    } catch (IOException e) {
                        Log.e("GDM", "There was an error getting program title. IO: " + e.toString());
                    } catch (Exception e) {
                        Log.e("GDM", "There was an error getting program title. Error: " + e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void onError(PlayerError event) {
    }

    /**
     * Notifies comScore of a pause and stops the ad context client's timer.
     */
    @Override
    public void onPause(PauseEvent pauseEvent) {
        if (analytics != null) {
            analytics.notifyPause();
        }
        // Both content pause and ad pause pause comScore and cancel the ad context client timer.
        adContextClient.cancelTimer();
    }

    /**
     * Only marks the seek start in comScore.
     */
    @Override
    public void onSeek(SeekStartEvent seekEvent) {
        if (analytics != null) {
            analytics.notifySeekStart();
        }
    }

    /**
     * Same handling as a content pause.
     */
    @Override
    public void onAdPause(AdPauseData adPauseEvent) {
        if (analytics != null) {
            analytics.notifyPause();
        }
        adContextClient.cancelTimer();
    }

    @Override
    public void onAdTime(AdDurationEvent adDurationEvent) {
        // The cast truncates, e.g. 15.7 s becomes 15; overwritten on every ad time event.
        adDuration = (int) adDurationEvent.getDuration();
    }

    /**
     * ns_st_cl is sent in milliseconds when positive, e.g. 30 becomes "30000"; otherwise the raw
     * value, such as "0" before any AD_TIME event. The labels are set as advertisement metadata,
     * then play is signalled.
     */
    @Override
    public void onAdPlay(AdPlayData adPlayEvent) {
        if (analytics != null){
            HashMap<String, String> adLabels = new HashMap<String, String>();
            int duration = adDuration;
            if (duration > 0) {
                adLabels.put("ns_st_cl", String.valueOf(TimeUnit.SECONDS.toMillis(duration)));
            } else {
                adLabels.put("ns_st_cl", String.valueOf(duration));
            }

            AdvertisementMetadata.Builder builder = new AdvertisementMetadata.Builder().customLabels(adLabels);

            analytics.setMetadata(builder.mediaType(211).build());
            analytics.notifyPlay();
        }
    }

    /**
     * Landscape turns fullscreen on and any other orientation turns it off; the superclass is
     * called afterwards.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (player != null) {
            boolean isFullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            player.setFullscreen(isFullscreen, true);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Ends the comScore playback for the ad.
     */
    @Override
    public void onAdComplete(EndEvent endEvent) {
        if (analytics != null){
            analytics.notifyEnd();
        }
    }

    /**
     * Content metadata reuses the constructor's label map with length 0 before play is signalled.
     */
    @Override
    public void onPlay(ContentStartEvent contentStartEvent) {
        if (analytics != null){
            ContentMetadata.Builder builder = new ContentMetadata.Builder().customLabels(comscoreLabels);

            builder.length(0L);
            analytics.setMetadata(builder.mediaType(113).build());
            analytics.notifyPlay();
        }
    }

    /**
     * Both paths rebuild the constructor's config with a fresh cache-bust value. Only success
     * appends the nonce, as "&u_paln=" plus the nonce, to both the stream URL and the VAST tag.
     * Either path then sets up the player again and adds the ad provider view to this layout.
     */
    private class NonceCallback implements OnSuccessListener<Object>, OnFailureListener {
        NonceCallback() {
        }

        @Override
        public void onSuccess(Object result) {
            NonceManager nonceManager = (NonceManager) result;
            String nonce = nonceManager.getNonce();

            // This is the actual content url
            String streamURL = dataSource.get("streamUrl").toString() + "&u_paln=" + nonce;
            AdSource.AdSourceBuilder adSourceBuilder = new AdSource.AdSourceBuilder();
            adSourceBuilder.setFile(streamURL);
            adSourceBuilder.setMediaId("9u9u90sd");
            AdSource adSource = adSourceBuilder.build();

            ArrayList<AdSource> adSources = new ArrayList<>();
            adSources.add(adSource);

            Random rand = new Random();
            int cacheBust = rand.nextInt(888888) + 111111;
            String stringCacheBust = Integer.toString(cacheBust);

            String vast = androidParams.get("vastTag").toString();
            vast = vast.replace("[timestamp]", stringCacheBust);
            if (rdpValue.equals("1")) {
                vast = vast + "&rdp=1";
            }
            // Order in the tag: timestamp replaced, then rdp, then the nonce last.
            vast = vast + "&u_paln=" + nonce;

            LinkedList<AdBreak> vastTags = new LinkedList<>();
            AdBreak.AdBreakBuilder tagBuilder = new AdBreak.AdBreakBuilder();
            tagBuilder.setTag(vast);

            vastTags.add(tagBuilder.build());

            ClientAdvertisingConfig.ClientAdvertisingConfigBuilder adRequestBuilder = new ClientAdvertisingConfig.ClientAdvertisingConfigBuilder();
            adRequestBuilder.setSchedule(vastTags);
            ClientAdvertisingConfig adRequest = adRequestBuilder.build();

            AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
            builder.setPlaylist(adSources);
            builder.setAdvertising(adRequest);
            builder.setAutostart(true);
            AdConfig adConfig = builder.build();


            // Replaces the config set in the constructor.
            player.setup(adConfig);
            // The provider view joins this layout only here, after the nonce request has finished
            // either way.
            container.addView(adProvider);
        }

        @Override
        public void onFailure(Exception error) {
            // This is the actual content url
            AdSource.AdSourceBuilder adSourceBuilder = new AdSource.AdSourceBuilder();
            // Same config as the constructor's, without a nonce.
            adSourceBuilder.setFile(dataSource.get("streamUrl").toString());
            adSourceBuilder.setMediaId("9u9u90sd");
            AdSource adSource = adSourceBuilder.build();

            ArrayList<AdSource> adSources = new ArrayList<>();
            adSources.add(adSource);

            Random rand = new Random();
            int cacheBust = rand.nextInt(888888) + 111111;

            // Get VAST tag from flutter side
            String stringCacheBust = Integer.toString(cacheBust);

            String vast = androidParams.get("vastTag").toString();
            vast = vast.replace("[timestamp]", stringCacheBust);
            if (rdpValue.equals("1")) {
                vast = vast + "&rdp=1";
            }

            LinkedList<AdBreak> vastTags = new LinkedList<>();
            AdBreak.AdBreakBuilder tagBuilder = new AdBreak.AdBreakBuilder();
            tagBuilder.setTag(vast);

            vastTags.add(tagBuilder.build());

            ClientAdvertisingConfig.ClientAdvertisingConfigBuilder adRequestBuilder = new ClientAdvertisingConfig.ClientAdvertisingConfigBuilder();
            adRequestBuilder.setSchedule(vastTags);
            ClientAdvertisingConfig adRequest = adRequestBuilder.build();

            AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
            builder.setPlaylist(adSources);
            builder.setAdvertising(adRequest);
            builder.setAutostart(true);
            AdConfig adConfig = builder.build();

            player.setup(adConfig);
            container.addView(adProvider);
        }
    }
}
