package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutOnlyBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  /**
   * Only the first view handed in is kept, as the binding's root.
   */
  public LayoutOnlyBinding(@NonNull ConstraintLayout rootView) {
    this.firstView = rootView;}

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
