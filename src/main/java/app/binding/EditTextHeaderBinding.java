/*
 * Holds an input field, a header, a button and two text views of one layout as public final fields
 * set once by the constructor. getRoot derives the root from the input field's place in its
 * hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

public final class EditTextHeaderBinding implements ViewBinding {
  @NonNull
  public final EditText inputField;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final KButton button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public EditTextHeaderBinding(@NonNull EditText inputField,
      @NonNull HeaderView header, @NonNull KButton button, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.inputField = inputField;
    this.header = header;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * While the tree is detached, this is the input field's topmost ancestor. Once the tree is
   * attached to a window, getRootView returns that window's root instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return inputField.getRootView();
  }
}
