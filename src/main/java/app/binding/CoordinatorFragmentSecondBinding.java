/*
 * Holds the same pair of coordinator layout and fragment container as a plain holder. Its inflate
 * factory builds both from one layout resource, so callers get a ready binding without passing
 * views themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

@SuppressWarnings("ALL")
public final class CoordinatorFragmentSecondBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public CoordinatorFragmentSecondBinding(@NonNull CoordinatorLayout coordinatorLayout,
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

  /** Inflates activity_upsell, the upsell screen's host. */
  @NonNull
  public static CoordinatorFragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root is not attached and its own layout_ attributes get no
    // parent to apply to. getRoot therefore returns the coordinator itself until it is added
    // somewhere. The cast throws if the layout's top element is not a CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_upsell, null, false);
    return new CoordinatorFragmentSecondBinding((CoordinatorLayout) root,
        root.findViewById(R.id.fragment_container));
  }
}
