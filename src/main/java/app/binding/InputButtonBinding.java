package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;

/**
 * Pairs one button with one text input, stored as given.
 */
public final class InputButtonBinding implements ViewBinding {
    @NonNull
    public final KButton button;
    @NonNull
    public final EditText editText;

    public InputButtonBinding(@NonNull KButton kButton, @NonNull EditText editText) {
        this.button = kButton;
        this.editText = editText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
