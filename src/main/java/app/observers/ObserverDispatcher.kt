/*
 * Forwards each observed value to one of six fixed handlers, chosen by the kind given at
 * construction, so one Observer class can serve several unrelated subscriptions. Each branch casts
 * target and value to the types its handler expects, so a kind paired with the wrong target fails
 * with ClassCastException only when a value arrives, not when the observer is built.
 */
package app.observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jwplayer.ui.views.CenterControlsView
import com.jwplayer.ui.views.ControlbarView
import com.jwplayer.ui.views.NextUpView
import com.jwplayer.ui.views.PlaylistView
import com.onetrust.otpublishers.headless.UI.Helper.FragmentViewBindingDelegate
import com.onetrust.otpublishers.headless.UI.Helper.`FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1`

/**
 * Observer that hands each value to the handler selected by [kind], acting on [target].
 */
class ObserverDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                PlayerViewModel.applyPlayerReady(target as PlayerViewModel, value as Boolean?)
            }

            1 -> {
                CenterControlsView.y(target as CenterControlsView, value as String?)
            }

            2 -> {
                ControlbarView.F(target as ControlbarView, value as Boolean?)
            }

            3 -> {
                NextUpView.h(target as NextUpView, value as Boolean?)
            }

            4 -> {
                PlaylistView.y(target as PlaylistView, value as Boolean?)
            }

            else -> {
                // Every kind outside 0 to 4, negative ones included, lands here. A null owner
                // attaches nothing and is not treated as an error.
                val delegate = target as FragmentViewBindingDelegate<*>
                val owner = value as LifecycleOwner?
                // Attaches the delegate's observer to the new view lifecycle
                if (owner != null) {
                    owner.lifecycle.addObserver(`FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1`(delegate))
                }
            }
        }
    }
}
