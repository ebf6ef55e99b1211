/*
 * Routes observed updates to one of several handlers chosen by kind: kinds 0 and 1 forward the
 * value to static methods on player views, kind 2 rebuilds the I_2 fragment's list screen from a
 * g_2 value, and every other kind passes a list to b0_2's N0. Both target and value are cast
 * without checks, so kind must match the target's type and the data being observed, or a
 * ClassCastException is thrown. Kind 2 runs in a fixed order: it builds the adapter and wires the
 * switch first, then sets colors, then the b1 filter state, and last styles the search view.
 */
package app.ui.observers

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.R
import app.ui.listeners.SearchViewListener
import com.jwplayer.ui.views.OverlayView
import com.jwplayer.ui.views.VastAdsView
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Internal.a_2
import com.onetrust.otpublishers.headless.Internal.Helper.u_2
import com.onetrust.otpublishers.headless.UI.DataModels.g_2
import com.onetrust.otpublishers.headless.UI.adapter.q_2
import com.onetrust.otpublishers.headless.UI.fragment.F_2
import com.onetrust.otpublishers.headless.UI.fragment.H_2
import com.onetrust.otpublishers.headless.UI.fragment.I_2
import com.onetrust.otpublishers.headless.UI.fragment.J_2
import com.onetrust.otpublishers.headless.UI.fragment.K_2
import com.onetrust.otpublishers.headless.UI.fragment.b0_2

/**
 * Observer shared by several views and fragments; [kind] selects the handler for [target].
 */
class SdkListObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind){
            0 -> OverlayView.t(target as OverlayView, value as String?)
            1 -> VastAdsView.j(target as VastAdsView, value as Boolean?)
            2 -> {
                val fragment: I_2 = target as I_2
                val data: g_2 = value as g_2

                // A new q_2 adapter is built on every change, from the data, F0, three fields of
                // e1() and two callbacks that wrap the fragment. It replaces I0, which
                // VendorListObserver kind 1 later updates.
                fragment.I0 = q_2(
                data,
                fragment.F0,
                fragment.e1().h,
                fragment.e1().i,
                fragment.e1().j,
                J_2(fragment),
                K_2(fragment))
                // C0 must be non-null from here on; every access below uses !! and throws if the
                // binding is absent.
                fragment.C0!!.a.c.adapter = fragment.I0
                // A null itemAnimator turns off the list's change animations.
                fragment.C0!!.a.c.itemAnimator = null
                val consentSwitch = fragment.C0!!.a.e
                consentSwitch.contentDescription = data.j
                consentSwitch.setOnCheckedChangeListener(
                        F_2(
                        fragment,
                        data)
                )
                val binding = fragment.C0!!
                u_2.j(binding.b, data.c)
                u_2.j(binding.a.g, data.c)
                binding.a.d.text = data.n.e
                if (!a_2.r(data.n.c)) {
                    binding.a.d.setTextColor(Color.parseColor(data.n.c))
                }
                // c1 gets the switch's current checked state, which ToggleObserver kind 2 may
                // already have set.
                fragment.c1(binding.a.e.isChecked, data)

                val viewModel = fragment.e1()
                // toBoolean is true only for "true" in any case; any other h, including null,
                // leads to b1(false).
                if (viewModel.h.toBoolean()) {
                    var parentChildJson = viewModel.l
                    if (parentChildJson != null) {
                        try {
                            // An empty result falls back to the unconverted value
                            parentChildJson = viewModel.o_2.b(parentChildJson)?.takeIf { it.isNotEmpty() }
                                ?: viewModel.l
                        } catch (e: Exception) {
                            // After an exception, parentChildJson becomes an empty string. It is
                            // still non-null, so e.f decides the outcome below.
                            OTLogger.a(Log.ERROR, "OTSDKListFragment",
                                "Error on getting parent child JSON. Error message = " + e.message)
                            parentChildJson = ""
                        }
                    }
                    // b1 gets true if l was null, if e.f rejects the JSON, or if i() is true. For
                    // example, l = null gives true without calling e.f.
                    fragment.b1(parentChildJson == null || !viewModel.e.f(parentChildJson) || viewModel.i())
                } else {
                    fragment.b1(false)
                }

                val pageBinding = fragment.C0!!.a
                // data.c is the base color here, and the border color below falls back to it.
                pageBinding.h.setBackgroundColor(Color.parseColor(data.c))
                pageBinding.f.setTextColor(Color.parseColor(data.k.c))
                u_2.j(pageBinding.f, data.c)
                pageBinding.a.contentDescription = data.o.n.a()
                u_2.n(pageBinding.a, data.b)

                fragment.a1(null)
                val searchView = fragment.C0!!.a.i
                // With iconified-by-default off and the view expanded, the query field stays
                // shown; clearFocus afterwards stops it from holding focus when the screen
                // appears.
                searchView.setIconifiedByDefault(false)
                searchView.onActionViewExpanded()
                searchView.clearFocus()
                searchView.setOnQueryTextListener(H_2(fragment))
                searchView.setOnCloseListener(SearchViewListener(
                        fragment,
                    2))
                // The hint is replaced only when non-empty, so an empty string keeps the existing
                // hint.
                if (data.m.i.isNotEmpty()) {
                    searchView.setQueryHint(data.m.i)
                }
                val searchTextView: EditText = searchView.findViewById(R.id.search_src_text)

                // Each optional color (b text, c hint, d search icon, f clear icon) is applied
                // only when non-null and non-empty, and the SearchView's own styling stays
                // otherwise.
                data.m.b?.takeIf { it.isNotEmpty() }?.let {
                    searchTextView.setTextColor(Color.parseColor(data.m.b!!))
                }
                data.m.c?.takeIf { it.isNotEmpty() }?.let {
                    searchTextView.setHintTextColor(Color.parseColor(data.m.c!!))
                }
                data.m.d?.takeIf { it.isNotEmpty() }?.let {
                    val searchIcon: ImageView =
                        searchView.findViewById(R.id.search_mag_icon)
                    searchIcon.setColorFilter(
                        Color.parseColor(data.m.d!!),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                data.m.f?.takeIf { it.isNotEmpty() }?.let {
                    val searchClearIcon: ImageView =
                        searchView.findViewById(R.id.search_close_btn)
                    searchClearIcon.setColorFilter(
                        Color.parseColor(data.m.f!!),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                val searchLayout: View = searchView.findViewById(R.id.search_edit_frame)
                searchLayout.setBackgroundResource(R.drawable.ot_vl_search_border_background)

                // Missing or empty fields fall back to a border width of 0, a border color of
                // data.c, a fixed default background and a radius of 20. For example, g = "" gives
                // a stroke width of 0.
                val borderWidth = data.m.g?.takeIf { it.isNotEmpty() } ?: "0"
                val borderColor = data.m.e?.takeIf { it.isNotEmpty() } ?: data.c
                val backgroundColor = data.m.a?.takeIf { it.isNotEmpty() } ?: "#2D6B6767"
                val cornerRadius = data.m.h?.takeIf { it.isNotEmpty() } ?: "20"
                val backgroundShape = GradientDrawable().apply {
                    // The width goes through toInt, so it must be a whole-number string: "1.5"
                    // throws NumberFormatException. The radius uses toFloat and accepts decimals.
                    setStroke(
                    borderWidth.toInt(),
                    Color.parseColor(borderColor)
                )
                    shape = GradientDrawable.RECTANGLE

                    setColor(Color.parseColor(backgroundColor))
                    setCornerRadius(cornerRadius.toFloat())
                }
                searchLayout.background = backgroundShape


            }
            else -> {
                // Every kind above 2 ends up here. The list, which may be null, goes to N0.b, and
                // N0 must already be set.
                val fragment = target as b0_2
                val data = value as List<Nothing>?
                fragment.N0!!.b(data)
            }
        }
    }
}
