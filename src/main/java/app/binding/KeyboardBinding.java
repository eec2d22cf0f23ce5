package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.designsystem.KButton;
import viewbinding.LayoutBinding;

/**
 * Holds a custom keyboard, a text view and a button. All three are set once.
 */
public final class KeyboardBinding implements LayoutBinding {
  @NonNull
  public final KButton button;

  @NonNull
  public final CustomKeyboardView keyboard;

  @NonNull
  public final TextView displayText;

  public KeyboardBinding(@NonNull KButton button, @NonNull CustomKeyboardView keyboard,
      @NonNull TextView displayText) {
    this.button = button;
    this.keyboard = keyboard;
    this.displayText = displayText;
  }
}
