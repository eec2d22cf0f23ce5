package app.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bindingsupport.LayoutBinding;

/**
 * Wraps only the root CoordinatorLayout, which is fixed once built.
 */
public final class CoordinatorBinding implements LayoutBinding {
  @NonNull

  public final CoordinatorLayout root;

  public CoordinatorBinding(@NonNull CoordinatorLayout root) {

    this.root = root;

  }

}
