package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.Binding;

/**
 * Accepts a layout but stores nothing, so it exposes no views.
 */
@SuppressWarnings("ALL")
public final class ConstraintRootBinding implements Binding {
  public ConstraintRootBinding(@NonNull ConstraintLayout extraContainer) {
  }
}
