package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

import views.Binding;

/**
 * Pairs a text input with the button that submits it. Both are required non-null.
 */
@SuppressWarnings("ALL")
public final class TextInputButtonBinding implements Binding {
  @NonNull
  public final KTextInputEditText inputField;

  @NonNull
  public final KButton submitButton;

  public TextInputButtonBinding(@NonNull KTextInputEditText inputField,
      @NonNull KButton submitButton) {
    this.inputField = inputField;
    this.submitButton = submitButton;
  }
}
