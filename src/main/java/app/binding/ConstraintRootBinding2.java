package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import u8.a_2;

/**
 * Like LayoutRootBinding, it keeps only the root ConstraintLayout.
 */
public final class ConstraintRootBinding2 implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  public ConstraintRootBinding2(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }
}
