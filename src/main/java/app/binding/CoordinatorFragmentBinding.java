/*
 * Pairs a coordinator layout with a FragmentContainerView so screen code can reach the fragment
 * host through a field. The root is derived from the coordinator's hierarchy on each getRoot call,
 * not stored.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class CoordinatorFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public CoordinatorFragmentBinding(@NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FragmentContainerView fragmentContainer) {
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return coordinatorLayout.getRootView();
  }
}
