package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout with a single constraint layout.
 */
public final class RootOnlyBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    /**
     * Only the first view handed in is kept, as the binding's root.
     */
    public RootOnlyBinding(@NonNull ConstraintLayout secondaryLayout) {
    this.firstView = secondaryLayout;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
