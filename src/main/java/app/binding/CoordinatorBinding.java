/*
 * Wraps a single CoordinatorLayout as a ViewBinding; the layout given to the constructor is the
 * only view held and is what getRoot returns.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorBinding implements ViewBinding {
  @NonNull

  public final CoordinatorLayout root;

  public CoordinatorBinding(@NonNull CoordinatorLayout root) {

    this.root = root;

  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }
}
