package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Wraps a single CoordinatorLayout passed in by the caller.
 */
public final class CoordinatorPanelBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorPanelBinding(@NonNull CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

  /** The profile screen's layout (activity_profile): its nav host on a coordinator. */
  @NonNull
  public static CoordinatorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return new CoordinatorPanelBinding((CoordinatorLayout) inflater.inflate(eu.ralnovik.android.R.layout.activity_profile, null, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    // No separate root is kept; the bound coordinator layout is the root.
    return coordinatorLayout;
  }
}
