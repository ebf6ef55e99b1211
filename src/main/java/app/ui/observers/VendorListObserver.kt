/*
 * Delivers updates by kind: kind 0 forwards a Boolean to VastAdsView, kind 1 passes a list to
 * I_2's I0, skipped while I0 is null, and other kinds pass it to b0_2's O0, which must be set.
 */
package app.ui.observers

import androidx.lifecycle.Observer
import com.jwplayer.ui.views.VastAdsView
import com.onetrust.otpublishers.headless.UI.fragment.I_2
import com.onetrust.otpublishers.headless.UI.fragment.b0_2

/**
 * Observer shared by several views and fragments; [kind] selects the handler for [target].
 */
class VendorListObserver(val target: Any, val kind: Int) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		when(kind){
			0 -> VastAdsView.t(target as VastAdsView, value as Boolean?)
			1 -> {
				val fragment = target as I_2
				val data = value as List<Nothing>?
				fragment.I0?.b(data)
			}
			else -> {
				val fragment = target as b0_2
				val data = value as List<Nothing>?
				fragment.O0!!.b(data)
			}
		}
	}
}
