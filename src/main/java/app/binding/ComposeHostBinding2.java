package app.binding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

/**
 * Exposes no fields, so callers cannot reach any view through this holder.
 */
public final class ComposeHostBinding2 implements LayoutBinding {
  /**
   * Both arguments are accepted and then dropped.
   */
  public ComposeHostBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView) {}

}
