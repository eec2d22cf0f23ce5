package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
@SuppressWarnings("ALL")
public final class ConstraintRootBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  public ConstraintRootBinding(@NonNull ConstraintLayout extraContainer) {
    this.firstView = extraContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
