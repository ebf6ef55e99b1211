// Stand-in for the consent SDK's fragment view-binding holder (the SDK is not served): makes a
// fragment's binding from its view once and keeps it until the view's lifecycle ends (see the
// observer class beside it).
package com.onetrust.otpublishers.headless.UI.Helper;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.function.Function;

public class FragmentViewBindingDelegate<T> {
  final Fragment fragment;
  final Function<View, T> factory;
  T binding;

  public FragmentViewBindingDelegate(Fragment fragment, Function<View, T> factory) {
    this.fragment = fragment;
    this.factory = factory;
  }

  public T getValue() {
    if (binding == null) {
      binding = factory.apply(fragment.requireView());
    }
    return binding;
  }
}
