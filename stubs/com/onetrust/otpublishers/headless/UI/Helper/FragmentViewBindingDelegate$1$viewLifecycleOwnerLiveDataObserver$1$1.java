// Stand-in for the consent SDK's observer of a fragment view's lifecycle (the SDK is not served;
// the name is the one the app's code writes): when the view is destroyed, the binding delegate
// drops its binding.
package com.onetrust.otpublishers.headless.UI.Helper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1
    implements DefaultLifecycleObserver {
  private final FragmentViewBindingDelegate<?> delegate;

  public FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1(
      FragmentViewBindingDelegate<?> delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    delegate.binding = null;
  }
}
