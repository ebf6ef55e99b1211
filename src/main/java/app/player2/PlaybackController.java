/*
 * Builds one ExoPlayer for a URL, choosing between a stored offline DRM download and a streamed
 * source, and connects it to the player view, the subtitle view and the registered listeners.
 * play() finds DRM info in the configured playlist, picks a media source type, merges side-loaded
 * subtitle tracks, then wraps the player in a PlayerSession. release() tears that session down,
 * and play() refuses to build a second player until it has. Lifecycle callbacks toggle the audio
 * capabilities receiver and a stopped flag that play() reads, and an audio capability change
 * releases the player and replays it at the saved position. Cue and control bar events reach the
 * subtitle view through the shared Handler.
 */
package app.player2;

import app.task.PostedAction;

import actions.DeferredAction;

import datasource.DataSourceFactories;
import datasource.DataSourceFactories.AssetDataSourceFactory;

import models.AdPlayData;
import models.ControlsVisibility;

import payload.AdPlayEvent;
import payload.ControlbarVisibilityEvent;

import player.listeners.PlaybackEventSource;
import player.listeners.SubtitleOutput;
import playback.PlaybackListener;

import app.event.AdEvent2;
import app.event.UiEvent;

import app.lifecycle.LifecycleEvent;
import app.lifecycle.PauseAware;
import app.lifecycle.ResumeAware;
import app.lifecycle.DestroyAware;

import player.bridge.PlayerStateTracker;

import player.events.AdEventDispatcher;
import player.events.ErrorEventDispatcher;

import config.LoadControlFactory;

import bandwidth.BandwidthSource;

import player.ui.AdProvider;

import playlist.AdSource;
import playlist.MediaTrackConfig;

import media.MediaEntry;

import drm.DrmLicenseInfo;

import download.DownloadCacheHolder;
import download.DownloadCacheLookup;

import offline.DrmHttpFactories;

import tracks.TrackIdFactory;

import ui.PlayerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;

import app.R;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One instance receives audio capability, lifecycle, ad, control bar, playback and cue events.
 * Every use of the callback passed in casts it to PlayerView, so the callback must be a
 * PlayerView.
 */
public class PlaybackController implements AudioCapabilitiesReceiver.Listener, PauseAware, ResumeAware, DestroyAware, AdPlayEvent, ControlbarVisibilityEvent, PlaybackEventSource, SubtitleOutput, PlayerEventSink {
    /**
     * Static, so every controller in the process shares it. The DRM callback lambdas in play() set
     * it, release() clears it, and restoreView() reads it to skip restoring the view.
     */
    private static boolean drmKeysLoaded;
    private final AdProvider adProvider;
    private final BandwidthSource bandwidthSource;
    private final AudioCapabilitiesReceiver capabilitiesReceiver;
    private final Context context;
    private final PlayerStateTracker stateTracker;
    private ErrorEventDispatcher uiEvents;
    /**
     * CopyOnWriteArraySet lets listeners be added or removed while play() iterates over them, and
     * it ignores a listener registered twice.
     */
    private final Set<PlaybackListener> playbackListeners = new CopyOnWriteArraySet<>();
    /**
     * Set by onDestroy() and cleared nowhere. Once it is true, play() returns the current adapter
     * without building a player.
     */
    private boolean released;
    private final Handler handler;
    /**
     * Non-null from a completed play() until release(). play() returns early while it is set, so
     * playing a new URL needs release() first.
     */
    private PlayerAdapter playerAdapter;
    private PlaybackCallback callback;
    /**
     * Tracks the receiver's registration so that setReceiverRegistered() calls register() or
     * unregister() only when the state actually changes.
     */
    private boolean receiverRegistered;
    /**
     * Set by onPause() and cleared by onResume(). While it is true, play() prepares the player
     * with playWhenReady forced to false.
     */
    private boolean stopped;
    /**
     * Kept so onAudioCapabilitiesChanged() can replay the same URL. release() sets it back to
     * null.
     */
    private String currentUrl;
    private List<MediaEntry> mediaEntries;
    private AdSource adSource;
    /**
     * Copied from the ad source's headers and passed to DataSourceFactories for the main stream
     * only. Subtitle sources do not get these headers.
     */
    private Map<String, String> requestHeaders;
    /**
     * Key into the download tracker when the offline path is checked.
     */
    private String mediaId;
    private LoadControlFactory loadControlFactory;
    private SubtitleView subtitleView;
    /**
     * First child of subtitleView, set by setupSubtitleView(). onControlbarVisibility() changes
     * its padding to move the captions.
     */
    private View captionView;
    /**
     * When non-null, play() attaches it to each new session, and removeAnalyticsListener()
     * detaches it.
     */
    private AnalyticsListener analyticsListener;
    /**
     * One process-wide cookie store, installed as the default CookieHandler by the first
     * controller that is constructed.
     */
    private static final CookieManager cookieManager;

    static {
        cookieManager = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches the server that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        drmKeysLoaded = false;
    }

    /**
     * Pixel sizes read from dimension resources in the constructor. The extra amount is added
     * under the captions while the control bar is visible.
     */
    private int extraBottomPadding;
    private int basePadding;

    /**
     * Declares no methods. Every use in this class casts the callback to PlayerView.
     */
    public interface PlaybackCallback {
    }

    /**
     * Registers the audio capabilities receiver at once and subscribes to ad play, pause, resume
     * and destroy events. The instance therefore receives callbacks before play() has ever been
     * called.
     */
    public PlaybackController(Context context, LifecycleEventDispatcher dispatcher, AdProvider adProvider, Handler handler, PlayerStateTracker stateTracker, LoadControlFactory loadControlFactory, AdEventDispatcher adEvents, ErrorEventDispatcher uiEvents, PlaybackCallback callback, BandwidthSource bandwidthSource) {
        this.context = context;
        this.adProvider = adProvider;
        this.handler = handler;
        this.stateTracker = stateTracker;
        this.loadControlFactory = loadControlFactory;
        this.uiEvents = uiEvents;
        this.callback = callback;
        this.bandwidthSource = bandwidthSource;

        this.capabilitiesReceiver = new AudioCapabilitiesReceiver(context, this);
        this.setReceiverRegistered(true);
        // Compared by identity, so the default handler is not replaced when a controller has
        // already installed this shared manager.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        adEvents.addListener(AdEvent2.AD_PLAY, this);
        dispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        dispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        dispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);

        this.extraBottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.jw_controlbar_captions_margin_land);
        this.basePadding = context.getResources().getDimensionPixelOffset(R.dimen.jw_subtitle_lines_padding);
    }

    /**
     * Returns the existing adapter unchanged if a player is already active or the controller was
     * destroyed. A contentType of -1 means infer the type from the URL; 0 to 3 choose smooth
     * streaming, DASH, HLS or progressive, and any other value throws IllegalStateException. start
     * is a position in milliseconds and is used only when positive. isConfigChange decides whether
     * playback listeners receive the new adapter.
     */
    public PlayerAdapter play(String url, boolean shouldStartPlaying, long start, boolean isConfigChange, int contentType, AdSource adSource, float playbackSpeed, List<MediaEntry> mediaEntries, boolean controlsShown) {
        DrmSessionManagerProvider drmSessionManagerProvider;
        DrmCallbackWrapper drmCallback = null;
        if (this.released || this.playerAdapter != null) {
            return this.playerAdapter;
        }
        this.currentUrl = url;
        // Headers and the download key come from the ad source. A null source clears both, so
        // values from an earlier play() are not reused.
        if (adSource != null) {
            this.mediaId = adSource.mediaId;
            this.requestHeaders = adSource.headers;
        } else {
            this.mediaId = null;
            this.requestHeaders = null;
        }
        this.mediaEntries = mediaEntries;
        this.adSource = adSource;
        ((PlayerView) this.callback).setControlsShown(controlsShown);
        // The subtitle view is created later on the handler's thread, not here. Until that has
        // run, setCues() drops any cues.
        if (this.subtitleView == null) {
            this.handler.post(() -> setupSubtitleView(this));
        }
        // A playlist item counts only on an exact, case-insensitive match of its file or one of
        // its source files against url. A match whose item has no drm does not end the search, so
        // a later item can still supply DRM info.
        List<AdSource> playlist = this.stateTracker.config.playlist;
        if (playlist != null) {
            // Take the DRM info of the first playlist item whose file or one of its sources matches the url
            search:
            for (AdSource playlistItem : playlist) {
                String file = playlistItem.file;
                if (file != null && file.equalsIgnoreCase(url)) {
                    DrmLicenseInfo drmInfo = playlistItem.drm;
                    if (drmInfo != null) {
                        // The lambda sets the static drmKeysLoaded flag whenever the wrapper
                        // invokes it with a uuid and request data.
                        drmCallback = new DrmCallbackWrapper(drmInfo,
                                (uuid, requestData) -> drmKeysLoaded = true
                        );
                        break search;
                    }
                }
                List<MediaTrackConfig> sources = playlistItem.sources;
                // A null sources list is treated as empty, so the inner loop runs zero times.
                if (sources == null) {
                    sources = new ArrayList<>();
                }
                for (MediaTrackConfig source : sources) {
                    if (source.getFile() != null && source.getFile().equalsIgnoreCase(url)) {
                        DrmLicenseInfo drmInfo = playlistItem.drm;
                        if (drmInfo != null) {
                            drmCallback = new DrmCallbackWrapper(drmInfo,
                                    (uuid, requestData) -> drmKeysLoaded = true
                            );
                            break search;
                        }
                    }
                }
            }
        }
        // The default provider uses the DRM HTTP data source factory. It is replaced only when a
        // playlist DRM entry was found.
        DefaultDrmSessionManagerProvider defaultDrmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        defaultDrmSessionManagerProvider.setDrmHttpDataSourceFactory(DrmHttpFactories.createDrmHttpDataSourceFactory());
        drmSessionManagerProvider = defaultDrmSessionManagerProvider;
        if (drmCallback != null) {
            // If building the adapter throws, the provider stays null instead of returning to the
            // default one.
            drmSessionManagerProvider = null;
            try {
                drmSessionManagerProvider = new DrmProviderAdapter(drmCallback);
            } catch (Throwable ignored) {
            }
        }
        DownloadCacheHolder downloadCache = null;
        // Only items that carry a drmConfig are looked up in the download cache, keyed by their
        // mediaId.
        if (this.adSource != null && this.adSource.drmConfig != null) {
            downloadCache = (DownloadCacheHolder) DownloadCacheLookup.get(this.context, this.adSource.mediaId);
        }
        Boolean useCache = this.stateTracker.config.cacheEnabled;
        // A missing cacheEnabled setting means caching is off.
        final boolean cacheEnabled = useCache != null ? useCache : false;
        // The bandwidth meter is a process singleton, so every player in the process feeds the
        // same estimate.
        final DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.context);
        LoadControl loadControl = this.loadControlFactory.getLoadControl();
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(this.context);
        // PlayerFactory receives media source events in both branches and is later handed to
        // PlayerEventHub.
        final PlayerFactory playerFactory = new PlayerFactory(trackSelector, this.bandwidthSource);
        ExoPlayer exoPlayer = null;
        if (downloadCache != null) {
            Download download = downloadCache.tracker.downloads.get(this.mediaId);
            // The offline path needs a stored download that is not Download.STATE_FAILED (4) and a
            // non-empty stored key set id. Otherwise exoPlayer stays null and the streaming path
            // below builds the player.
            if (download != null && download.state != Download.STATE_FAILED && this.adSource.drmConfig.getKeySetId() != null
                    && this.adSource.drmConfig.getKeySetId().length != 0) {
                // Rebuilds the MediaItem from the stored DownloadRequest: its id, URI, mime type,
                // custom cache key and stream keys. It adds a Widevine DRM configuration carrying
                // the stored key set id, so playback uses the offline license.
                MediaItem media;
                if (adSource == null) {
                    media = null;
                } else {
                    String downloadId = adSource.mediaId;
                    Download storedDownload = downloadCache.tracker.downloads.get(downloadId);
                    DownloadRequest request = storedDownload != null && storedDownload.state != Download.STATE_FAILED ? storedDownload.request : null;
                    MediaItem.Builder mediaItemBuilder = new MediaItem.Builder()
                            .setMediaMetadata(new MediaMetadata.Builder().setTitle(adSource.title).build())
                            .setMediaId(request.id)
                            .setUri(request.uri)
                            .setTag(adSource)
                            .setMimeType(request.mimeType);
                    mediaItemBuilder.setCustomCacheKey(request.customCacheKey);
                    mediaItemBuilder.setStreamKeys(request.streamKeys);
                    MediaItem.DrmConfiguration.Builder drmConfigBuilder = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID);
                    drmConfigBuilder.setKeySetId(request.keySetId);
                    mediaItemBuilder.setDrmConfiguration(drmConfigBuilder.build());
                    media = mediaItemBuilder.build();
                }
                // The offline player runs on the main looper. Its media source factory gets a data
                // source factory keyed by the media id, the DRM provider chosen above and a
                // dedicated renderers factory.
                ExoPlayer.Builder offlineBuilder = new ExoPlayer.Builder(context)
                        .setLooper(Looper.getMainLooper())
                        .setTrackSelector(trackSelector)
                        .setLoadControl(loadControl)
                        .setMediaSourceFactory(
                                new DefaultMediaSourceFactory(context)
                                        .setDataSourceFactory(DrmHttpFactories.createDataSourceFactory(context, media.mediaId))
                                        .setDrmSessionManagerProvider(drmSessionManagerProvider)
                        )
                        .setRenderersFactory(DrmHttpFactories.createRenderersFactory(context));
                ExoPlayer offlinePlayer = offlineBuilder.build();
                offlinePlayer.setMediaItem(media);
                // Prepared here. exoPlayer is then no longer null, so the streaming branch below
                // is skipped.
                offlinePlayer.prepare();
                exoPlayer = offlinePlayer;
            }
        }
        if (exoPlayer == null) {
            Uri uri = Uri.parse(url);
            // Applies only to HLS. With chunkless preparation on, tracks are read from the
            // playlist without loading a first chunk.
            boolean isChunkLessPrepEnabled = this.loadControlFactory.isChunkLessPreparationEnabled();
            Map<String, String> adRequestHeaders = this.requestHeaders;
            Handler logHandler = this.handler;
            // Map the inferred ExoPlayer type onto the codes below: 0 smooth streaming, 1 DASH, 2 HLS, 3 progressive
            int contentTypeByUri = contentType;
            // Example: -1 with a URL ending in .m3u8 infers HLS, which becomes 2. A URL ending in
            // .mpd becomes 1, and an unrecognized extension falls through to 3.
            if (contentTypeByUri == -1) {
                int inferredType = Util.inferContentType(uri);
                if (inferredType == C.CONTENT_TYPE_DASH) {
                    contentTypeByUri = 1;
                } else if (inferredType == C.CONTENT_TYPE_SS) {
                    contentTypeByUri = 0;
                } else if (inferredType == C.CONTENT_TYPE_HLS) {
                    contentTypeByUri = 2;
                } else {
                    contentTypeByUri = 3;
                }
            }
            MediaSource mediaSource;
            // Taken when the item has a drmConfig but no playlist drm entry. The media is built
            // from adSource.file, not from url, and is typed as DASH with the license URL from
            // drmConfig. It still goes through the same type switch.
            if (adSource != null && adSource.drm == null && adSource.drmConfig != null) {
                DataSource.Factory dataSourceFactory = uri.toString().startsWith("asset:///") ? new AssetDataSourceFactory(context)
                        : DataSourceFactories.create(context, adRequestHeaders, bandwidthMeter, cacheEnabled);
                // This item always names Widevine, with the license URL from drmConfig. No DRM
                // provider is set on the factories below, so each factory's own default provider
                // handles this configuration.
                MediaItem drmMediaItem = new MediaItem.Builder()
                        .setMediaMetadata(new MediaMetadata.Builder().setTitle(adSource.title).build())
                        .setMediaId(adSource.mediaId)
                        .setUri(adSource.file)
                        .setTag(adSource)
                        .setMimeType(MimeTypes.APPLICATION_MPD)
                        .setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                                .setLicenseUri(adSource.drmConfig.getLicenseUrl()).build())
                        .build();
                switch (contentTypeByUri) {
                    case 0:
                        // The manifest data source gets null instead of the bandwidth meter. Only
                        // the chunk factory receives the meter through dataSourceFactory.
                        mediaSource = new SsMediaSource.Factory(
                                new DefaultSsChunkSource.Factory(dataSourceFactory),
                                DataSourceFactories.create(context, adRequestHeaders, null, cacheEnabled)
                        ).createMediaSource(drmMediaItem);
                        break;
                    case 1:
                        mediaSource = new DashMediaSource.Factory(
                                new DefaultDashChunkSource.Factory(dataSourceFactory),
                                DataSourceFactories.create(context, adRequestHeaders, null, cacheEnabled)
                        ).createMediaSource(drmMediaItem);
                        break;
                    case 2:
                        mediaSource = new HlsMediaSource
                                .Factory(dataSourceFactory)
                                .setAllowChunklessPreparation(isChunkLessPrepEnabled)
                                .createMediaSource(drmMediaItem);
                        break;
                    case 3:
                        // Constant-bitrate seeking lets progressive files without a seek index
                        // still seek, by estimating the byte offset from the bitrate.
                        mediaSource = new ProgressiveMediaSource
                                .Factory(dataSourceFactory, new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true))
                                .createMediaSource(drmMediaItem);
                        break;
                    default:
                        throw new IllegalStateException("Unsupported type: " + contentTypeByUri);
                }
                // PlayerFactory receives this source's load events on the controller's handler.
                mediaSource.addEventListener(logHandler, playerFactory);
            } else {
                // Makes the same type choice as the branch above, but builds from url itself and
                // attaches the DRM provider resolved earlier to every factory.
                DataSource.Factory dataSourceFactory = uri.toString().startsWith("asset:///") ? new AssetDataSourceFactory(context)
                        : DataSourceFactories.create(context, adRequestHeaders, bandwidthMeter, cacheEnabled);
                switch (contentTypeByUri) {
                    case 0:
                        mediaSource = new SsMediaSource
                                .Factory(
                                new DefaultSsChunkSource.Factory(dataSourceFactory),
                                DataSourceFactories.create(context, adRequestHeaders, null, cacheEnabled)
                        )
                                .setDrmSessionManagerProvider(drmSessionManagerProvider)
                                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                        break;
                    case 1:
                        mediaSource = new DashMediaSource
                                .Factory(
                                new DefaultDashChunkSource.Factory(dataSourceFactory),
                                DataSourceFactories.create(context, adRequestHeaders, null, cacheEnabled)
                        )
                                .setDrmSessionManagerProvider(drmSessionManagerProvider)
                                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                        break;
                    case 2:
                        mediaSource = new HlsMediaSource
                                .Factory(dataSourceFactory)
                                .setDrmSessionManagerProvider(drmSessionManagerProvider)
                                .setAllowChunklessPreparation(isChunkLessPrepEnabled)
                                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                        break;
                    case 3:
                        mediaSource = new ProgressiveMediaSource
                                .Factory(dataSourceFactory, new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true))
                                .setDrmSessionManagerProvider(drmSessionManagerProvider)
                                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                        break;
                    default:
                        throw new IllegalStateException("Unsupported type: " + contentTypeByUri);
                }
                mediaSource.addEventListener(logHandler, playerFactory);
            }

            MediaSource mergedMediaSource;
            // Side-loaded subtitles: the main source goes first in the list, followed by one
            // single-sample source for each entry with a non-empty file. Entries without a file
            // are skipped.
            if (mediaEntries != null && !mediaEntries.isEmpty()) {
                ArrayList sources = new ArrayList();
                sources.add(mediaSource);
                for (int i = 0; i < mediaEntries.size(); i++) {
                    MediaEntry mediaEntry = mediaEntries.get(i);
                    if (mediaEntry.getFile() != null && !mediaEntry.getFile().isEmpty()) {
                        // The prefix http also matches https. Other paths use
                        // DefaultDataSourceFactory, which can read local files and asset URIs.
                        DataSource.Factory subtitleDataSourceFactory = mediaEntry
                                .getFile()
                                .startsWith("http")
                                ? new DefaultHttpDataSource.Factory().setUserAgent(
                                UserAgent.buildUserAgent(context)
                        )
                                : new DefaultDataSourceFactory(
                                context,
                                UserAgent.buildUserAgent(context)
                        );
                        String file = mediaEntry.getFile();
                        if (!file.startsWith("/") && !file.contains("//")) {
                            MediaEntry.MediaEntryBuilder mediaEntryBuilder = new MediaEntry.MediaEntryBuilder(mediaEntry);
                            mediaEntryBuilder.setFile("asset:///" + file);
                            mediaEntry = mediaEntryBuilder.build();
                        }
                        MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(mediaEntry.getFile()));
                        String path = mediaEntry.getFile();
                        String mimeType = "";
                        // The MIME type is chosen by a substring anywhere in the path, checked in
                        // the order vtt, srt or txt, xml or dfxp. A path matching none of these
                        // keeps the empty string.
                        if (path != null && !path.isEmpty()) {
                            if (path.contains(".vtt")) {
                                mimeType = MimeTypes.TEXT_VTT;
                            } else if (path.contains(".srt") || path
                                    .contains(".txt")) {
                                mimeType = MimeTypes.APPLICATION_SUBRIP;
                            } else if (path.contains(".xml") || path
                                    .contains(".dfxp")) {
                                mimeType = MimeTypes.APPLICATION_TTML;
                            }
                        }
                        // Default entries get C.SELECTION_FLAG_DEFAULT (1); all others get
                        // C.SELECTION_FLAG_AUTOSELECT (4).
                        MediaItem.SubtitleConfiguration subTitleConfig =
                                subtitleBuilder
                                        .setMimeType(mimeType)
                                        .setSelectionFlags(mediaEntry.isDefault() ? C.SELECTION_FLAG_DEFAULT : C.SELECTION_FLAG_AUTOSELECT)
                                        .setLabel(mediaEntry.getLabel()).setLanguage(null)
                                        .build();
                        // The track id comes from the entry, so each side-loaded subtitle is a
                        // separately identifiable track in the merged source.
                        String trackId = TrackIdFactory.create(mediaEntry);
                        // C.TIME_UNSET leaves the subtitle sample's duration unknown.
                        sources.add(
                                new SingleSampleMediaSource
                                        .Factory(subtitleDataSourceFactory)
                                        .setTrackId(trackId)
                                        .createMediaSource(
                                                subTitleConfig,
                                                C.TIME_UNSET
                                        )
                        );
                    }
                }
                // Because mediaEntries was non-empty, a merging source is built even if no entry
                // had a file. In that case it wraps the main source alone.
                Object[] array = sources.toArray(new MediaSource[0]);
                mergedMediaSource = new MergingMediaSource((MediaSource[]) array);
            } else {
                mergedMediaSource = null;
            }
            // With no entries, the main source is used directly.
            MediaSource playerSource = mergedMediaSource != null ? mergedMediaSource : mediaSource;

            // Unlike the offline player, this one gets no custom media source or renderers
            // factory, because the source is set on it directly.
            exoPlayer = new ExoPlayer.Builder(this.context)
                    .setLooper(Looper.getMainLooper())
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .build();
            exoPlayer.setMediaSource(playerSource);
            exoPlayer.prepare();
        }
        // Both branches meet here. The hub and the session wrap whichever player was built, and
        // the session reuses the same track selector.
        PlayerEventHub playerEventHub = new PlayerEventHub(exoPlayer, playerFactory);

        this.playerAdapter = new PlayerSession(exoPlayer, playerEventHub, trackSelector);
        ((PlayerView) this.callback).setPlayer(this.playerAdapter);
        ((PlayerView) this.callback).showPlayer();
        ((PlayerSession) this.playerAdapter).exoPlayer.setPlaybackParameters(new PlaybackParameters(playbackSpeed));
        ((PlayerSession) this.playerAdapter).exoPlayer.setPlayWhenReady(shouldStartPlaying && !this.stopped);

        ((PlayerSession) this.playerAdapter).getAnalytics().addEventListener(this);
        ((PlayerSession) this.playerAdapter).getAnalytics().addCueListener(this);
        // The controller registers itself for player events and cues first, then adds the optional
        // external analytics listener.
        if (this.analyticsListener != null) {
            ((PlayerSession) this.playerAdapter).getAnalytics().addAnalyticsListener(this.analyticsListener);
        }
        // Seeking
        if (start > 0) {
            ((PlayerSession) this.playerAdapter).exoPlayer.seekTo(start);
        } else {
            ((PlayerSession) this.playerAdapter).exoPlayer.seekToDefaultPosition();
        }
        ((PlayerView) this.callback).onPlayerReady();
        ((PlayerSession) this.playerAdapter).startUpdates();
        // Subscribed for each session; release() removes it again.
        this.uiEvents.addListener(UiEvent.CONTROLBAR_VISIBILITY, this);
        // Posted instead of run inline, so it runs on the handler after play() has returned.
        this.handler.post(new DeferredAction(this, null, 2));

        // Listeners receive attachPlayer() only on a config-change replay, such as the one from
        // onAudioCapabilitiesChanged(). A first play() does not notify them here.
        for (PlaybackListener playbackListener : this.playbackListeners) {
            if (isConfigChange) {
                playbackListener.attachPlayer(this.playerAdapter);
            }
        }
        return this.playerAdapter;
    }

    /**
     * Rebuilds the player so the new audio output capabilities take effect. It saves
     * playWhenReady, the position and the URL, releases without destroying, then replays with the
     * type inferred again (-1), speed 1.0 and the controls hidden.
     */
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        PlayerAdapter playerAdapter = this.playerAdapter;
        if (playerAdapter == null) {
            return;
        }
        boolean playWhenReady = ((PlayerSession) playerAdapter).exoPlayer.getPlayWhenReady();
        long position = ((PlayerSession) this.playerAdapter).getPosition();
        // Read before release(), which clears currentUrl.
        String url = this.currentUrl;
        release(false);
        play(url, playWhenReady, position, true, -1, this.adSource, 1.0f, this.mediaEntries, false);
    }

    /**
     * Registers only when not yet registered and unregisters only when registered. The empty
     * middle branch covers the two no-change cases, so repeated onPause() or onResume() calls are
     * harmless.
     */
    private void setReceiverRegistered(boolean register) {
        if (register && !this.receiverRegistered) {
            this.capabilitiesReceiver.register();
            this.receiverRegistered = true;
        } else if (register || !this.receiverRegistered) {
        } else {
            this.capabilitiesReceiver.unregister();
            this.receiverRegistered = false;
        }
    }

    public void addPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListeners.add(playbackListener);
    }

    public String getCurrentUrl() {
        return this.currentUrl;
    }

    public void removePlaybackListener(PlaybackListener playbackListener) {
        this.playbackListeners.remove(playbackListener);
    }

    public void hideControls() {
        ((PlayerView) this.callback).hideControls();
    }

    /**
     * Detaches the stored listener from the current session if one exists, then clears the field
     * so later play() calls do not attach it again.
     */
    public void removeAnalyticsListener(AnalyticsListener analyticsListener) {
        if (this.playerAdapter != null && this.analyticsListener != null) {
            ((PlayerSession) this.playerAdapter).getAnalytics().removeAnalyticsListener(this.analyticsListener);
        }
        this.analyticsListener = null;
    }

    /**
     * Clears drmKeysLoaded and currentUrl, releases the session and detaches it from the view, and
     * stops control bar events. destroying is passed on to the view. With no active session, only
     * the flag, URL, listener and view-notification steps run.
     */
    public void release(boolean destroying) {
        drmKeysLoaded = false;
        this.currentUrl = null;
        if (this.playerAdapter != null) {
            ((PlayerSession) this.playerAdapter).release();
            this.playerAdapter = null;
            ((PlayerView) this.callback).setPlayer(null);
        }
        this.uiEvents.removeListener(UiEvent.CONTROLBAR_VISIBILITY, this);
        ((PlayerView) this.callback).onPlayerReleased(destroying);
    }

    public void resetView() {
        ((PlayerView) this.callback).reset();
    }

    public void restoreView() {
        // Skipped while drmKeysLoaded is true, which holds from the first DRM callback after a
        // play() until the next release().
        if (drmKeysLoaded) {
            return;
        }
        ((PlayerView) this.callback).restore();
    }

    @Override
    public void onResume() {
        ((PlayerView) this.callback).setShutterVisibility(this.stateTracker.state == 1 ? View.VISIBLE : View.INVISIBLE);
        setReceiverRegistered(true);
        this.stopped = false;
    }

    @Override
    public void onDestroy() {
        // Set first, so any later play() returns without building a player. The receiver is then
        // unregistered and the session is released as destroying.
        this.released = true;
        setReceiverRegistered(false);
        release(true);
    }

    @Override
    public void onPause() {
        // Does not pause the player itself. It only unregisters the receiver and marks the
        // controller stopped for the next play().
        setReceiverRegistered(false);
        this.stopped = true;
    }

    public PlayerAdapter getPlayerAdapter() {
        return this.playerAdapter;
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        ((PlayerView) this.callback).onVideoSizeChanged(videoSize);
    }

    @Override
    public void onPlayerError(PlaybackException exception) {
        
    }

    @Override
    public void onComplete() {
        
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 3 is Player.STATE_READY. The shutter goes invisible only when ready and playWhenReady
        // are both true.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            ((PlayerView) this.callback).setShutterVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdPlay(AdPlayData adPlayEvent) {
        
    }

    @Override
    public void onControlbarVisibility(ControlsVisibility controlsVisibility) {
        // While the control bar is visible, the bottom padding grows by extraBottomPadding to keep
        // captions above it. For example, base 8 and extra 40 give a bottom padding of 48, with 8
        // on the other sides.
        if (controlsVisibility.isVisible()) {
            this.captionView.setPadding(this.basePadding, this.basePadding, this.basePadding, this.extraBottomPadding + this.basePadding);
        } else {
            this.captionView.setPadding(this.basePadding, this.basePadding, this.basePadding, this.basePadding);
        }
    }

    @Override
    public void onCues(List<Cue> list) {
        Runnable runnable;

        // Both paths post to the handler, so the subtitle view is only touched on the handler's
        // thread. Cues are shown only while the session reports captions enabled.
        if (this.playerAdapter != null && ((PlayerSession) this.playerAdapter).areCaptionsEnabled()) {
            runnable = () -> setCues(this, list);
        } else {
            runnable = new PostedAction(this, null, 3);
        }
        handler.post(runnable);
    }

    /**
     * Runs once through the handler, from the first play(). Builds a full-size, centred
     * SubtitleView, styles it from the system captioning settings, and adds it to the closed
     * captioning container found through the ad provider.
     */
    public static void setupSubtitleView(PlaybackController playbackController) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        playbackController.subtitleView = new SubtitleView(playbackController.context);
        playbackController.subtitleView.setLayoutParams(layoutParams);

        CaptioningManager captioningManager = (CaptioningManager) playbackController.context.getSystemService("captioning");
        // Uses 1.0 when captioning is off or the service is unavailable. A user scale of 1.5 gives
        // 0.0533 × 1.5 = 0.07995.
        float fontScale = captioningManager != null && captioningManager.isEnabled() ? captioningManager.getFontScale() : 1.0f;
        float textSize = 0.0533f * fontScale;

        // true makes the fraction ignore the view's padding.
        playbackController.subtitleView.setFractionalTextSize(textSize, true);
        // The first child draws the cues. Padding it insets the captions within the full-size
        // view, and onControlbarVisibility() later adjusts that padding.
        playbackController.captionView = playbackController.subtitleView.getChildAt(0);
        View view = playbackController.captionView;
        int padding = playbackController.basePadding;
        view.setPadding(padding, padding, padding, padding);

        CaptioningManager styleService = (CaptioningManager) playbackController.context.getSystemService("captioning");
        // Colours are applied only when system captioning is enabled. Otherwise SubtitleView keeps
        // its default style.
        CaptioningManager enabledService = styleService == null || !styleService.isEnabled() ? null : styleService;
        if (enabledService != null) {
            CaptioningManager.CaptionStyle userStyle = enabledService.getUserStyle();
            int backgroundColor = userStyle.backgroundColor;
            int edgeColor = userStyle.edgeColor;
            // Uses the user's foreground, background and edge colours, with a transparent window
            // and the edge type forced to outline.
            playbackController.subtitleView.setStyle(new CaptionStyleCompat(userStyle.foregroundColor, backgroundColor, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, edgeColor, Typeface.DEFAULT));
            // Replaces the fractional size set above with the user's default caption text size.
            playbackController.subtitleView.setUserDefaultTextSize();
        }
        ((FrameLayout) playbackController.adProvider.findViewById(R.id.closedCaptioningView))
                .addView(playbackController.subtitleView);
    }

    /**
     * Does nothing until setupSubtitleView has created the subtitle view.
     */
    public static void setCues(PlaybackController controller, List list) {
        SubtitleView subtitleView = controller.subtitleView;
        if (subtitleView != null) {
            subtitleView.setCues(list);
        }
    }

    /**
     * Ignores the MediaItem. Each call builds a new DefaultDrmSessionManager with default builder
     * settings around the same callback.
     */
    final class DrmProviderAdapter implements DrmSessionManagerProvider {
        private final MediaDrmCallback drmCallback;

        public DrmProviderAdapter(MediaDrmCallback mediaDrmCallback) {
            this.drmCallback = mediaDrmCallback;
        }

        @Override
        public DrmSessionManager get(MediaItem mediaitem) {
            DefaultDrmSessionManager.Builder builder = new DefaultDrmSessionManager.Builder();
            return builder.build(this.drmCallback);
        }
    }
}
