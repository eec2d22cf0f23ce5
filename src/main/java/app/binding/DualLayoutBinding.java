package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.Binding;

/**
 * Holds two ConstraintLayouts, the root and an inner layout, as separate fields.
 */
public final class DualLayoutBinding implements Binding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  public DualLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }
}
