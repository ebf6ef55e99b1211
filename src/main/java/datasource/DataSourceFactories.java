/*
 * Builds ExoPlayer data-source factories. An HTTP factory gets the app's user agent,
 * cross-protocol redirects and the bandwidth meter as its transfer listener. It is wrapped in
 * DefaultDataSource so file, asset and content URIs resolve too, and is optionally fronted by one
 * process-wide SimpleCache. The cache is created lazily under a class lock on first use.
 */
package datasource;

import app.player2.UserAgent;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.Map;

/**
 * Data sources of the media: HTTP with the item's request headers (local files and content URIs as
 * well), optionally through a disk cache shared by the process.
 */
public final class DataSourceFactories {
  /**
   * Shared by all calls; SimpleCache locks its directory, so a second instance over the same
   * folder would fail.
   */
  private static Cache cache;

  public static DataSource.Factory create(Context context, Map<String, String> headers, DefaultBandwidthMeter bandwidthMeter, boolean useCache) {
    DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
        .setUserAgent(UserAgent.buildUserAgent(context))
        .setAllowCrossProtocolRedirects(true)
        .setTransferListener(bandwidthMeter);
    // Null headers leave the factory's default request properties as they are.
    if (headers != null) {
      http.setDefaultRequestProperties(headers);
    }
    DataSource.Factory upstream = new DefaultDataSource.Factory(context, http);
    // With the cache on, reads are served from the cache first and fall back to upstream; with it
    // off, the plain upstream factory is returned.
    return useCache ? new CacheDataSource.Factory().setCache(getCache(context)).setUpstreamDataSourceFactory(upstream) : upstream;
  }

  private static synchronized Cache getCache(Context context) {
    if (cache == null) {
      // 100L << 20 is 100 × 1,048,576 = 104,857,600 bytes under cacheDir/media; beyond that the
      // least recently used content is evicted.
      cache = new SimpleCache(new File(context.getCacheDir(), "media"), new LeastRecentlyUsedCacheEvictor(100L << 20),
          new StandaloneDatabaseProvider(context));
    }
    return cache;
  }

  /**
   * Reads asset:/// URIs from the app's assets.
   */
  public static final class AssetDataSourceFactory implements DataSource.Factory {
    private final Context context;

    public AssetDataSourceFactory(Context context) {
      this.context = context;
    }

    /**
     * Each call makes a new asset source over the stored context.
     */
    @Override
    public DataSource createDataSource() {
      return new AssetDataSource(context);
    }
  }
}
