/*
 * Holds one BaseAdapter fixed at construction; get always returns that same instance.
 */
package adapters;

import player.exo.BaseAdapter;

/**
 * Gives the player's active provider.
 */
public class AdapterProvider {
  private final BaseAdapter adapter;

  public AdapterProvider(BaseAdapter adapter) {
    this.adapter = adapter;
  }

  public BaseAdapter get() {
    return adapter;
  }
}
