/*
 * Pairs a CoordinatorLayout root with a FragmentContainerView. inflate builds the offboarding
 * activity layout detached from any parent and picks the container out by id. getRoot and
 * getFragmentcontainerviewNavHost return the two stored views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

public final class CoordinatorFragmentBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public CoordinatorFragmentBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /** The fragment container under the name the offboarding screens give it: their nav host. */
  @NonNull
  public FragmentContainerView getFragmentcontainerviewNavHost() {
    return fragmentContainer;
  }

  @NonNull
  public static CoordinatorFragmentBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not resolved against any parent.
    // The root must be a CoordinatorLayout, or the cast below throws.
    View root = inflater.inflate(R.layout.activity_offboarding, null, false);
    return new CoordinatorFragmentBinding2((CoordinatorLayout) root,
        root.findViewById(R.id.fragmentcontainerviewNavHost));
  }
}
