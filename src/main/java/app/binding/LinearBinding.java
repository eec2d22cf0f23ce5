package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class LinearBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  public LinearBinding(@NonNull LinearLayout layout) {
    this.firstView = layout;

    // Only the first view handed in is kept, as the binding's root.

  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
