package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class FrameBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    public FrameBinding(@NonNull FrameLayout layout) {
    this.firstView = layout;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
