/*
 * Each test builds a bare FragmentActivity under Robolectric and works on a single view directly.
 * The first test covers a playlist row's duration badge in its three cases. The second adds the
 * b0_2 fragment to that activity and acts on it through a ToggleObserver and a SearchViewListener,
 * as the consent glue does.
 */
package app.ui.observers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.R;
import app.ui.listeners.SearchViewListener;

import com.onetrust.otpublishers.headless.UI.fragment.b0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The controls' own views, and the consent glue on the consent SDK's stand-in screen. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
  /** A playlist row's badge: "Live" on the live background, a duration on the on-demand one, none for 0. */
  @Test
  public void durationRowShowsLiveAndOnDemandBadges() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    DurationRowView row = new DurationRowView(activity);
    TextView badge = row.findViewById(R.id.jw_playlist_item_duration_text);
    // -1 is the live case; the background is identified by the drawable resource Robolectric's
    // shadow records it was created from.
    row.setDuration(-1);
    assertEquals("Live", badge.getText().toString());
    assertEquals(R.drawable.jw_playlist_item_live_duration_background,
        org.robolectric.Shadows.shadowOf(badge.getBackground()).getCreatedFromResId());
    // 3725 s is 1 h, 2 min and 5 s, so the badge reads 1:02:05, with minutes and seconds padded to
    // two digits.
    row.setDuration(3725);
    assertEquals("1:02:05", badge.getText().toString());
    assertEquals(R.drawable.jw_playlist_item_vod_duration_background,
        org.robolectric.Shadows.shadowOf(badge.getBackground()).getCreatedFromResId());
    row.setDuration(0);
    assertEquals(View.GONE, badge.getVisibility());
  }

  /** The consent glue syncs the vendor list's all-vendors switch and clears its search on close. */
  @Test
  public void consentGlueDrivesTheVendorListScreen() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    b0_2 vendorList = new b0_2();
    // commitNow runs the transaction synchronously, so the fragment is attached before the
    // observer and listener below act on it.
    activity.getSupportFragmentManager().beginTransaction().add(vendorList, "vendors").commitNow();

    new ToggleObserver(vendorList, 3).onChanged(true);
    assertTrue(vendorList.a1().a.b.isChecked());

    // The query is set without submitting, so only onClose can have emptied it for the assertion
    // below.
    vendorList.a1().a.j.setQuery("goo", false);
    new SearchViewListener(vendorList, 1).onClose();
    assertEquals("", vendorList.a1().a.j.getQuery().toString());
  }
}
