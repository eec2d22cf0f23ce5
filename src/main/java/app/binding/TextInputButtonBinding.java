package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a text input with the button that submits it. Both are required non-null.
 */
@SuppressWarnings("ALL")
public final class TextInputButtonBinding implements ViewBinding {
  @NonNull
  public final KTextInputEditText inputField;

  @NonNull
  public final KButton submitButton;

  public TextInputButtonBinding(@NonNull KTextInputEditText inputField,
      @NonNull KButton submitButton) {
    this.inputField = inputField;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return inputField.getRootView();
  }
}
