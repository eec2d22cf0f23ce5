package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single button. The reference never changes after construction.
 */
public final class SingleButtonBinding implements ViewBinding {
  @NonNull
  public final KButton button;

  public SingleButtonBinding(@NonNull KButton button) {
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
