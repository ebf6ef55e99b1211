/*
 * Static helpers that each return a new ExoPlayer factory on every call, with nothing cached. They
 * give a plain HTTP data source factory for licence requests, a default data source factory bound
 * to the context, and a default renderers factory.
 */
package offline;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Factories of the DRM licence requests and of offline playback.
 */
public final class DrmHttpFactories {
  public static DataSource.Factory createDrmHttpDataSourceFactory() {
    return new DefaultHttpDataSource.Factory();
  }

  public static DataSource.Factory createDataSourceFactory(Context context, String mediaId) {
    return new DefaultDataSource.Factory(context);
  }

  public static RenderersFactory createRenderersFactory(Context context) {
    return new DefaultRenderersFactory(context);
  }
}
