// Stand-in for the player SDK's lifecycle dispatcher (the SDK's own artifact is not served): it
// forwards an androidx Lifecycle's events to the app.lifecycle *Aware observers registered for them.
package com.jwplayer.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.lifecycle.DestroyAware;
import app.lifecycle.LifecycleAware;
import app.lifecycle.LifecycleEvent;
import app.lifecycle.PauseAware;
import app.lifecycle.ResumeAware;
import app.lifecycle.StartAware;
import app.lifecycle.StopAware;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleEventDispatcher implements DefaultLifecycleObserver {
  private final Map<LifecycleEvent, List<LifecycleAware>> observers = new EnumMap<>(LifecycleEvent.class);

  public LifecycleEventDispatcher(Lifecycle lifecycle) {
    for (LifecycleEvent event : LifecycleEvent.values()) {
      observers.put(event, new CopyOnWriteArrayList<>());
    }
    lifecycle.addObserver(this);
  }

  public void addObserver(LifecycleEvent event, LifecycleAware observer) {
    observers.get(event).add(observer);
  }

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
    for (LifecycleAware observer : observers.get(LifecycleEvent.ON_START)) ((StartAware) observer).onStart();
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    for (LifecycleAware observer : observers.get(LifecycleEvent.ON_RESUME)) ((ResumeAware) observer).onResume();
  }

  @Override
  public void onPause(@NonNull LifecycleOwner owner) {
    for (LifecycleAware observer : observers.get(LifecycleEvent.ON_PAUSE)) ((PauseAware) observer).onPause();
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    for (LifecycleAware observer : observers.get(LifecycleEvent.ON_STOP)) ((StopAware) observer).onStop();
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    for (LifecycleAware observer : observers.get(LifecycleEvent.ON_DESTROY)) ((DestroyAware) observer).onDestroy();
  }
}
