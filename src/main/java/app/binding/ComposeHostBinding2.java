package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class ComposeHostBinding2 implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  /**
   * Only the first view handed in is kept, as the binding's root.
   */
  public ComposeHostBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView) {
    this.firstView = rootView;}

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
