/*
 * Gives player builds a LoadControl and the chunkless HLS preparation flag; the flag is fixed when
 * the factory is constructed.
 */
package config;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;

/**
 * Buffering settings of the player builds.
 */
public final class LoadControlFactory {
  private final boolean chunklessPreparation;

  public LoadControlFactory(boolean chunklessPreparation) {
    this.chunklessPreparation = chunklessPreparation;
  }

  public LoadControl getLoadControl() {
    // Every call returns a new DefaultLoadControl with the library's default buffering; the flag
    // plays no part in it.
    return new DefaultLoadControl();
  }

  /**
   * Whether HLS may prepare from the playlist's attributes without loading a segment first.
   */
  public boolean isChunkLessPreparationEnabled() {
    return chunklessPreparation;
  }
}
