package app.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import views.Binding;

/**
 * Same shape as the other coordinator binding: a coordinator layout and its fragment container,
 * both final and required non-null at construction.
 */
@SuppressWarnings("ALL")
public final class CoordinatorFragmentSecondBinding implements Binding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public CoordinatorFragmentSecondBinding(@NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FragmentContainerView fragmentContainer) {
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }
}
