package app.task;

import channel.MethodHandler;
import sqlite.Query;
import tasks.ResultCompleter;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class TripleDispatchRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object first;
  public final java.lang.Object second;
  public final java.lang.Object third;

  public TripleDispatchRunnable(java.lang.Object a, java.lang.Object b, java.lang.Object c, int id) {
    kind = id;
    first = a;
    second = b;
    third = c;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        InterceptingDatabase.onCancellableQuery((InterceptingDatabase) first, (Query) second, (ListSource) third);
        break;
      }
      case 1: {
        VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) first, (com.google.android.exoplayer2.Format) second, (com.google.android.exoplayer2.decoder.DecoderReuseEvaluation) third);
        break;
      }
      default:
        MethodHandler.handleUpdate((MethodHandler) first, (java.util.Map) second, (ResultCompleter) third);
        break;

    }
  }
}
