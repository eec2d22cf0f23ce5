package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import u8.a_2;

/**
 * Keeps only the root ConstraintLayout, since there are no child views to hold.
 */
public final class LayoutRootBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutRootBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }
}
