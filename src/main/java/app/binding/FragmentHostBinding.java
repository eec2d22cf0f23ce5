package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single FragmentContainerView that hosts child fragments.
 */
public final class FragmentHostBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public FragmentHostBinding(
        @NonNull FragmentContainerView fragmentContainer
    ) {
        this.fragmentContainer = fragmentContainer;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return fragmentContainer.getRootView();
  }
}
