/*
 * Dispatches observed values by the kind fixed at construction. Kinds 0 to 4 pass the value
 * straight to one handler each, and every other kind rebuilds the vendor-list screen of a b0_2
 * fragment from a UI data model. That branch runs in a fixed order: filter icon state,
 * confirm-button visibility, colors and tabs, click and search listeners, search-bar, button,
 * title and footer styling, list adapters, and finally the choice of list through j1, k1 or l1.
 * Malformed color or number strings in the data model throw from Color.parseColor or
 * Integer.parseInt and leave the setup half done.
 */
package app.observers

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import com.jwplayer.ui.views.ControlbarView
import com.jwplayer.ui.views.ErrorView
import com.jwplayer.ui.views.OverlayView
import com.onetrust.otpublishers.headless.Internal.Helper.f
import com.onetrust.otpublishers.headless.Internal.Helper.u_2
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.UI.adapter.H_2
import com.onetrust.otpublishers.headless.UI.adapter.O_2
import com.onetrust.otpublishers.headless.UI.adapter.S_2
import com.onetrust.otpublishers.headless.UI.fragment.X_2
import com.onetrust.otpublishers.headless.UI.fragment.Y_2
import com.onetrust.otpublishers.headless.UI.fragment.b0_2
import com.onetrust.otpublishers.headless.UI.fragment.c0_2
import com.onetrust.otpublishers.headless.UI.fragment.d0_2
import com.onetrust.otpublishers.headless.UI.fragment.e0_2
import com.onetrust.otpublishers.headless.UI.fragment.f0_2
import com.onetrust.otpublishers.headless.UI.fragment.g0_2
import com.onetrust.otpublishers.headless.UI.fragment.h0_2
import com.onetrust.otpublishers.headless.UI.fragment.i0_2
import app.ui.listeners.SearchViewListener
import org.json.JSONException
import styling.TextViewStyles

class VendorsListObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The cast in each branch binds a kind to one target type, so pairing a kind with another
        // view type throws when a value is delivered.
        when (kind) {
            0 -> {
                ControlsViewModel.onCaptionSelected(target as ControlsViewModel, value)
            }

            1 -> {
                ControlbarView.u(target as ControlbarView, value as Boolean?)
            }

            2 -> {
                ErrorView.p(target as ErrorView, value as Int?)
            }

            3 -> {
                OverlayView.s(target as OverlayView, value as String?)
            }

            4 -> {
                (target as com.jwplayer.ui.views.s_2).q(value as String?)
            }

            else -> {
                // Casting to a non-null type means a null value throws here before any view is
                // touched.
                val fragment = target as b0_2
                val data = value as com.onetrust.otpublishers.headless.UI.DataModels.i
                var binding = fragment.a1()
                val filterIconProperty = data.b.t
                val filterSelectedColor = data.c
                // Worked case: if m() and l() are both false, the filter still counts as selected
                // when the map from u_2.b(h1().n) has entries and j() is true; an empty map with
                // j() true gives false.
                val isAnyFilterSelected = (fragment.h1().m() && fragment.h1().l()) ||
                    (u_2.b(fragment.h1().n).isNotEmpty() && fragment.h1().j())
                if (isAnyFilterSelected) {
                    val filterDrawable = binding.a.g.drawable
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read, so a bad c value stops the rest of this branch.
                    filterDrawable.setTint(Color.parseColor(filterSelectedColor))
                    fragment.i1(true, data)
                    OTLogger.a(Log.DEBUG, "VendorsList", "selectedFilterMap = ${u_2.b(fragment.h1().m).size}")
                    // The content description changes its prefix with the filter state, b() when
                    // selected and c() otherwise, both followed by a().
                    binding.a.g.contentDescription = "${filterIconProperty.b()}${filterIconProperty.a()}"
                } else {
                    fragment.i1(false, data)
                    binding.a.g.contentDescription = "${filterIconProperty.c()}${filterIconProperty.a()}"
                }
                binding = fragment.a1()
                fragment.G0.o(binding.a.h, fragment.A0())
                val config = fragment.F0
                // With no configuration the confirm button m is removed from layout, while h is
                // INVISIBLE and so still keeps its space.
                if (config == null) {
                    binding.a.m.visibility = View.GONE
                    binding.a.h.visibility = View.INVISIBLE
                } else {
                    val showConfirmMyChoice = config.isShowConfirmMyChoice
                    // Worked case: isShowConfirmMyChoice false gives m GONE and h INVISIBLE, the
                    // same result as a null configuration; true makes both VISIBLE.
                    val confirmButtonVisibility = if (showConfirmMyChoice) View.VISIBLE else View.GONE
                    binding.a.m.visibility = confirmButtonVisibility
                    binding.a.h.visibility = if (showConfirmMyChoice) View.VISIBLE else View.INVISIBLE
                }
                val hex = fragment.h1().g()
                // The same color from g() is later reused for the title header and footer
                // backgrounds, so these views share one background.
                binding.a.n.setBackgroundColor(Color.parseColor(hex))
                binding.a.h.setBackgroundColor(Color.parseColor(hex))
                binding.a.o.setBackgroundColor(Color.parseColor(data.e))
                val vendorList = binding.a.i
                fragment.A0()
                vendorList.layoutManager = LinearLayoutManager(fragment.A0(), LinearLayoutManager.VERTICAL, false)
                binding = fragment.a1()
                // When f.g(...) is false the three tab views keep whatever visibility they already
                // had. Worked case: Google vendors included and general vendors not gives k and e
                // VISIBLE and d GONE.
                if (f.g(fragment.h1().e.p())) {
                    val isGoogleVendorIncluded = fragment.h1().e.r()
                    val isGeneralVendorIncluded = fragment.h1().e.b.c()
                    // The tabs are only needed when at least one extra vendor group exists
                    binding.a.k.visibility = if (isGoogleVendorIncluded || isGeneralVendorIncluded) View.VISIBLE else View.GONE
                    binding.a.d.visibility = if (isGeneralVendorIncluded) View.VISIBLE else View.GONE
                    binding.a.e.visibility = if (isGoogleVendorIncluded) View.VISIBLE else View.GONE
                }
                binding = fragment.a1()
                // These listeners are set before isChecked is set to true further down, so if that
                // call changes the checked state it reaches p_2 as well.
                binding.a.b.setOnCheckedChangeListener(com.onetrust.otpublishers.headless.UI.adapter.p_2(fragment, data, 1))
                binding.a.c.setOnClickListener(com.jwplayer.ui.views.f(fragment, 3))
                binding.a.m.setOnClickListener(com.jwplayer.ui.views.h_2(fragment, 5))
                binding.a.b.setOnClickListener(Y_2(fragment, binding.a))
                binding.a.g.setOnClickListener(com.jwplayer.ui.views.g_2(fragment, 2))
                binding.a.f.setOnClickListener(com.onetrust.otpublishers.headless.UI.adapter.z_2(fragment, data, 1))
                binding.a.e.setOnClickListener(X_2(fragment, data))
                binding.a.d.setOnClickListener(com.onetrust.otpublishers.headless.UI.fragment.r_2(fragment, data, 1))
                var searchFilterView = fragment.a1().a.j
                searchFilterView.setIconifiedByDefault(false)
                // Expanding the search view brings focus to its query field, which clearFocus then
                // drops.
                searchFilterView.onActionViewExpanded()
                searchFilterView.clearFocus()
                searchFilterView.setOnQueryTextListener(c0_2(fragment))
                searchFilterView.setOnCloseListener(SearchViewListener(fragment, 1))
                searchFilterView = fragment.a1().a.j
                val searchBarProperty = data.n
                // i is read without a null check, so it must be non-null; an empty hint leaves the
                // existing hint in place.
                if (searchBarProperty.i.isNotEmpty()) {
                    searchFilterView.setQueryHint(searchBarProperty.i)
                }
                // Each of these colors is applied only when present and non-empty; otherwise the
                // search view keeps its default text, hint and icon colors.
                if (!searchBarProperty.b.isNullOrEmpty()) {
                    searchFilterView.findViewById<EditText>(R.id.search_src_text).setTextColor(Color.parseColor(searchBarProperty.b))
                }
                if (!searchBarProperty.c.isNullOrEmpty()) {
                    searchFilterView.findViewById<EditText>(R.id.search_src_text).setHintTextColor(Color.parseColor(searchBarProperty.c))
                }
                if (!searchBarProperty.d.isNullOrEmpty()) {
                    searchFilterView.findViewById<ImageView>(R.id.search_mag_icon).setColorFilter(Color.parseColor(searchBarProperty.d), PorterDuff.Mode.SRC_IN)
                }
                if (!searchBarProperty.f.isNullOrEmpty()) {
                    searchFilterView.findViewById<ImageView>(R.id.search_close_btn).setColorFilter(Color.parseColor(searchBarProperty.f), PorterDuff.Mode.SRC_IN)
                }
                searchFilterView.findViewById<View>(R.id.search_edit_frame).setBackgroundResource(R.drawable.ot_vl_search_border_background)
                val strokeWidth = searchBarProperty.g
                val strokeColor = searchBarProperty.e
                val bgColor = searchBarProperty.a
                val roundedCorners = searchBarProperty.h
                val shape = GradientDrawable()
                // The stroke width must be an integer string in pixels, such as "2" giving a 2 px
                // border; a null value fails on !! and "1.5" throws NumberFormatException.
                shape.setStroke(Integer.parseInt(strokeWidth!!), Color.parseColor(strokeColor))
                shape.shape = GradientDrawable.RECTANGLE
                shape.setColor(Color.parseColor(bgColor))
                // The corner radius accepts a decimal string, so "8" becomes 8.0 px; a null value
                // throws on !!.
                shape.setCornerRadius(roundedCorners!!.toFloat())
                // The shape replaces the border resource set above, so the final background comes
                // from the search-bar properties.
                searchFilterView.findViewById<View>(R.id.search_edit_frame).background = shape
                binding = fragment.a1()
                // f keeps its existing text when o is null, whereas e below is always overwritten,
                // with empty text when p is null.
                if (data.o != null) {
                    binding.a.f.text = data.o
                }
                binding.a.e.text = data.p
                binding.a.b.contentDescription = data.q
                binding.a.b.isChecked = true
                fragment.g1(true, data)
                val confirmButtonProperty = data.i
                val selectAndConfirmButton = binding.a.m
                val viewModel = fragment.h1()
                // Worked case: if u_2.b(viewModel.j).i.b is null or "", the labels come from s
                // instead; any non-empty value is used as is.
                val tempSdkLabels = u_2.b(viewModel.j).i.b?.ifEmpty { null }
                    ?: u_2.b(viewModel.j).s
                val defaultText = data.j
                val otConfiguration = fragment.F0
                val btnTextFontProp = confirmButtonProperty.a
                u_2.l(selectAndConfirmButton, btnTextFontProp, otConfiguration)
                val btnText = confirmButtonProperty.a()
                selectAndConfirmButton.text = btnText
                TextViewStyles.applyTextSize(selectAndConfirmButton, btnTextFontProp.b)
                // An empty or null c() falls back to data.j, so "" is never handed to u_2.m as the
                // color.
                val btnColor = confirmButtonProperty.c()?.ifEmpty { null }
                u_2.m(selectAndConfirmButton, btnColor ?: defaultText)
                com.onetrust.otpublishers.headless.UI.Helper.e_2.j(
                    selectAndConfirmButton.context,
                    selectAndConfirmButton,
                    confirmButtonProperty,
                    tempSdkLabels,
                    confirmButtonProperty.d,
                )
                val iconColor = data.r
                binding.a.c.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_IN)
                val titleHeader = fragment.a1().a.a
                // This cast throws ClassCastException if data.t.a holds any type other than c_2.
                val titleHeaderProperty = data.t.a as com.onetrust.otpublishers.headless.UI.UIProperty.c_2
                val titleHeaderTextColor = titleHeaderProperty.c
                val titleHeaderTextSize = titleHeaderProperty.a.b
                val titleHeaderTextFontProperty = titleHeaderProperty.a
                titleHeader.setTextColor(Color.parseColor(titleHeaderTextColor))
                TextViewStyles.applyTextSize(titleHeader, titleHeaderTextSize)
                TextViewStyles.applyFont(titleHeader, titleHeaderTextFontProperty, fragment.F0)
                titleHeader.text = titleHeaderProperty.e
                titleHeader.setBackgroundColor(Color.parseColor(fragment.h1().g()))
                val vendorListFooterProperty = data.u
                val footerProperty = data.l
                val footerTextView = fragment.a1().a.l
                footerTextView.setBackgroundColor(Color.parseColor(fragment.h1().g()))
                TextViewStyles.applyTextStyle(footerTextView, vendorListFooterProperty, footerProperty, fragment.F0, false, 8)
                val vlAdapterConfig = fragment.F0
                val onAcceptAction = d0_2(fragment)
                val onRejectAction = e0_2(fragment)
                // M0 is built on every pass, while N0 and O0 are assigned only when their vendor
                // group is enabled and otherwise are left unchanged here.
                fragment.M0 = H_2(data, vlAdapterConfig, onAcceptAction, onRejectAction)
                if (fragment.h1().e.r()) {
                    val googleAdapterConfig = fragment.F0
                    val onGoogleListEmptyAction = f0_2(fragment)
                    val onGoogleVenFilterMatchAction = g0_2(fragment)
                    fragment.N0 = S_2(data, googleAdapterConfig, onGoogleListEmptyAction, onGoogleVenFilterMatchAction)
                }
                if (fragment.h1().e.b.c()) {
                    val context = fragment.A0()
                    var generalVendorsLabel: String? = null
                    // A JSONException or a missing key leaves generalVendorsLabel null, and setting
                    // null text on d shows it empty.
                    try {
                        val generalVendorsObject = com.onetrust.otpublishers.headless.UI.UIProperty.l_2(context).h()
                        if (generalVendorsObject.has("generalVendors")) {
                            val sdkLevelGvObject = generalVendorsObject.getJSONObject("generalVendors")
                            if (sdkLevelGvObject.has("general")) {
                                val generalLabelObject = sdkLevelGvObject.getJSONObject("general")
                                // optString returns an empty string for a missing key, so
                                // "general" without "text" gives an empty label rather than null.
                                generalVendorsLabel = generalLabelObject.optString("text")
                                // These two values are read and discarded; only the "text" label
                                // reaches the view.
                                generalLabelObject.optString("vendorListPrivacyPolicyText")
                                generalLabelObject.optString("vendorListLabelText")
                            }
                        }
                    } catch (e: JSONException) {
                        OTLogger.a(
                            Log.ERROR,
                            "GeneralVendors",
                            "Error while parsing General Vendor labels:$e",
                        )
                    }
                    fragment.a1().a.d.text = generalVendorsLabel
                    // k.setValue gets "general" only when the f.g check on p() fails.
                    if (!f.g(fragment.h1().e.p())) {
                        fragment.h1().k.setValue("general")
                    }
                    val generalVendorAdapterConfig = fragment.F0
                    // d() is handed to O_2 together with the two callbacks built from the
                    // fragment.
                    val isShowPurposes = fragment.h1().e.b.d()
                    val onGeneralVendorListEmptyAction = h0_2(fragment)
                    val onGeneralVendorVenFilterMatchAction = i0_2(fragment)
                    fragment.O0 = O_2(
                        data,
                        generalVendorAdapterConfig,
                        isShowPurposes,
                        onGeneralVendorListEmptyAction,
                        onGeneralVendorVenFilterMatchAction,
                    )
                }
                val dataModel = fragment.h1()
                // j() takes priority over the stored tab value. Otherwise "google" is matched
                // without regard to case, so "GOOGLE" also leads to k1, and any other value, null
                // included, falls through to l1.
                if (dataModel.j()) {
                    fragment.j1(data)
                } else if ("google".equals(u_2.b(dataModel.k), ignoreCase = true)) {
                    fragment.k1(data)
                } else {
                    fragment.l1(data)
                }
            }
        }
    }
}
