package app.binding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import binding.LayoutBinding;

/**
 * Holds only the FragmentContainerView that is the layout's root.
 */
public final class FragmentContainerBinding implements LayoutBinding {
  @NonNull
  public final FragmentContainerView rootView;

  public FragmentContainerBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

}
