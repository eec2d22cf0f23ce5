package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Wraps a single CoordinatorLayout passed in by the caller.
 */
public final class CoordinatorBinding2 implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorBinding2(@NonNull CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return coordinatorLayout.getRootView();
  }
}
