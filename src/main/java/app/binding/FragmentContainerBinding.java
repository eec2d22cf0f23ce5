/*
 * Wraps one fragment container view as both the root and the only binding. It is built either
 * directly or through inflate.
 */
package app.binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  public FragmentContainerBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  /** Inflates R.layout.fragment_container, whose root is the container itself. */
  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false flag leave the view unattached, so the caller must add it to a
    // hierarchy. The cast throws ClassCastException if the layout's root is not a
    // FragmentContainerView.
    return new FragmentContainerBinding(
        (FragmentContainerView) inflater.inflate(eu.ralnovik.android.R.layout.fragment_container, null, false));
  }
}
