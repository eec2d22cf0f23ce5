package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.Binding;

public final class LayoutOnlyBinding implements Binding {
  /**
   * The root parameter is not stored, so this binding gives no access to any view.
   */
  public LayoutOnlyBinding(@NonNull ConstraintLayout rootView) {}
}
