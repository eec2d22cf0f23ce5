package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class LayoutOnlyBinding3 implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  public LayoutOnlyBinding3(@NonNull ConstraintLayout rootView) {
    this.firstView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
