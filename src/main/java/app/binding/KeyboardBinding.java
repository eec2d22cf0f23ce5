/*
 * Groups a button, a custom keyboard view and a text view, each stored unchecked by the
 * constructor. No root is kept, so getRoot derives it from the button's hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class KeyboardBinding implements ViewBinding {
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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
