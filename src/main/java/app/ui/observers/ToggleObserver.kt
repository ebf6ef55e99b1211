/*
 * Pushes boolean updates by kind: kinds 0 and 1 forward to static player-view methods, while kind
 * 2 and every other kind set a consent switch on I_2 or b0_2. In the switch branches the value is
 * cast to a non-null Boolean, so a null value throws.
 */
package app.ui.observers

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.jwplayer.ui.views.PlaybackRatesSubmenuView
import com.jwplayer.ui.views.VastAdsView
import com.onetrust.otpublishers.headless.UI.fragment.I_2
import com.onetrust.otpublishers.headless.UI.fragment.b0_2

/**
 * Observer shared by several views and fragments; [kind] selects the handler for [target].
 */
class ToggleObserver(val target: Any, val kind: Int) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		when(kind){
			0 -> PlaybackRatesSubmenuView.g(target as PlaybackRatesSubmenuView, value as Boolean?)
			1 -> VastAdsView.n(target as VastAdsView, value as Boolean?)
			2 -> {
				val fragment = target as I_2
				val consentSwitch: SwitchCompat = fragment.C0!!.a.e
				// A change to isChecked fires the switch's checked-change listener, such as the
				// F_2 set by SdkListObserver kind 2.
				consentSwitch.isChecked = value as Boolean
			}
			else -> {
				val fragment = target as b0_2
				val consentSwitch: SwitchCompat = fragment.a1().a.b
				consentSwitch.isChecked = value as Boolean
			}
		}
	}
}
