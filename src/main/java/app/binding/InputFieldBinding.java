/*
 * Holds a submit button, a text input and an error text, set once by the constructor with no
 * lookup. No root is stored, so getRoot derives one from the button's view tree and depends on
 * where the button is attached.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;
import androidx.viewbinding.ViewBinding;

public final class InputFieldBinding implements ViewBinding {
  @NonNull
  public final KButton submitButton;

  @NonNull
  public final KTextInputEditText inputField;

  @NonNull
  public final TextView errorText;

  public InputFieldBinding(@NonNull KButton submitButton,
      @NonNull KTextInputEditText inputField, @NonNull TextView errorText) {
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return submitButton.getRootView();
  }
}
