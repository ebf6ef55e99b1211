/*
 * Maps a kind to one deferred call on a single target. Kind 0 starts a transaction hook on
 * InterceptingDatabase, 1 reports through ProviderTracker, 2 flushes a ScriptBridge, 3 binds
 * sources on a ControlsViewModel, and any other kind stops a PlayerControl. A target of the wrong
 * type fails with ClassCastException at the cast.
 */
package app.task;

import app.observers.ControlsViewModel;

import bridge.ScriptBridge;
import app.player.PlayerControl;
import tracking.ProviderTracker;

public final class ObjectTaskRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;

  public ObjectTaskRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        InterceptingDatabase.onBeginTransaction((InterceptingDatabase) target);
        break;
      }
      case 1: {
        ProviderTracker.report((ProviderTracker) target);
        break;
      }
      case 2: {
        ScriptBridge.flush((ScriptBridge) target);
        break;
      }
      case 3: {
        ControlsViewModel.bindSources((ControlsViewModel) target);
        break;
      }
      default: {
        ((PlayerControl) target).stop();
        break;
      }
    }
  }
}
