/*
 * Pairs two arguments with a kind. Kind 0 hands a query string to InterceptingDatabase, and kind 2
 * dispatches a BridgeEvent through an EventBridge. Every other kind treats the pair as a
 * TrackManager and a raw List of audio tracks.
 */
package app.task;

import app.player2.TrackManager;

import bridge.BridgeEvent;
import bridge.EventBridge;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class ListArgRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object first;
  public final java.lang.Object second;

  public ListArgRunnable(java.lang.Object firstArg, java.lang.Object secondArg, int id) {
    kind = id;
    first = firstArg;
    second = secondArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        InterceptingDatabase.onQuery((InterceptingDatabase) first, (java.lang.String) second);
        break;
      }
      case 2: {
        EventBridge.dispatch((EventBridge) first, (BridgeEvent) second);
        break;
      }
      default: {
        TrackManager manager = (TrackManager) first;
        java.util.List allTracks = (java.util.List) second;
        // The counter rises before setAudioTracks runs, so an attempt is counted even if that call
        // throws.
        manager.audioRetryCount++;
        manager.setAudioTracks(allTracks);
        break;
      }
    }
  }
}
