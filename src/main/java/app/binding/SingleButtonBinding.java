package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import viewbinding.LayoutBinding;

/**
 * Wraps a single button. The reference never changes after construction.
 */
public final class SingleButtonBinding implements LayoutBinding {
  @NonNull
  public final KButton button;

  public SingleButtonBinding(@NonNull KButton button) {
    this.button = button;
  }
}
