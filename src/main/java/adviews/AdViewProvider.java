/*
 * One method; implementations decide which views the list holds.
 */
package adviews;

import android.view.View;

import java.util.List;

/** Gives the views shown over the ad (controls and the like). */
public interface AdViewProvider {
  List<View> getAdViews();
}
