/*
 * Wraps a single FragmentContainerView that is also its own root. getRoot returns that stored
 * view, typed as FragmentContainerView, so callers need no cast.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class FragmentContainerBinding2 implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  public FragmentContainerBinding2(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }
}
