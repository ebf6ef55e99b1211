// Stand-in for IMA's StreamDisplayContainer (the IMA SDK needs Google's ad servers): the app's
// stream player, the view the ads play in and the views over it.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

import java.util.ArrayList;
import java.util.List;

public final class StreamDisplayContainer {
  final ViewGroup adContainer;
  final VideoStreamPlayer player;
  final List<FriendlyObstruction> obstructions = new ArrayList<>();

  StreamDisplayContainer(ViewGroup adContainer, VideoStreamPlayer player) {
    this.adContainer = adContainer;
    this.player = player;
  }

  public void registerFriendlyObstruction(FriendlyObstruction obstruction) {
    obstructions.add(obstruction);
  }

  public void unregisterAllFriendlyObstructions() {
    obstructions.clear();
  }
}
