/*
 * Routes updates by kind: kinds 0 to 3 forward the value to static player-view methods, kind 4
 * builds a filter fragment N for I_2 from the list received, and other kinds pass a list to b0_2's
 * M0, which must be set.
 */
package app.ui.observers

import android.os.Bundle
import androidx.lifecycle.Observer
import com.jwplayer.ui.views.ControlbarView
import com.jwplayer.ui.views.MenuView
import com.jwplayer.ui.views.OverlayView
import com.jwplayer.ui.views.SideSeekView
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.UI.fragment.I_2
import com.onetrust.otpublishers.headless.UI.fragment.N
import com.onetrust.otpublishers.headless.UI.fragment.b0_2
import java.util.Collections

/**
 * Observer shared by several views and fragments; [kind] selects the handler for [target].
 */
class ViewStateObserver2(val target: Any, val kind: Int) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		when(kind){
			0 -> ControlbarView.N(target as ControlbarView, value as Int?)
			1 -> MenuView.a(target as MenuView, value as Boolean?)
			2 -> OverlayView.p(target as OverlayView, value as Boolean?)
			3 -> SideSeekView.o(target as SideSeekView, value as Boolean?)
			4 -> {
				val fragment: I_2 = target as I_2
				// The cast is to a non-null List, so a null value throws here.
				val data = value as List<Nothing>
				val configuration: OTConfiguration? = fragment.F0
				val newFragment = N()
				val bundle = Bundle()
				bundle.putString("FRAGMENT_TAG", "OT_SDK_FILTER")
				newFragment.D0(bundle)
				// M0 and N0 get two read-only views over the same list, so later changes to that
				// list show through both.
				newFragment.M0 = Collections.unmodifiableList(data)
				newFragment.N0 = Collections.unmodifiableList(data)
				newFragment.Q0 = configuration
				fragment.K0 = newFragment
				// K0 is assigned only when e1().f is non-null; otherwise N keeps its own value.
				val sdk: OTPublishersHeadlessSDK? = fragment.e1().f
				sdk?.let {
					fragment.K0!!.K0 = it
				}
				// The callback empties the view model's filter before adding the selection, so the
				// filter holds only the latest selection and repeated picks don't pile up.
				fragment.K0!!.L0 = java.util.function.Consumer { selected ->
					fragment.e1().filter.clear()
					fragment.e1().filter.addAll(selected)
				}
			}
			else -> {
				val fragment = target as b0_2
				val data = value as List<Nothing>?
				fragment.M0!!.b(data)
			}
		}
	}
}
