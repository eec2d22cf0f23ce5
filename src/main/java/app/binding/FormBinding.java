/*
 * Holds the already-found views of a form: a ComposeView, six KTextInputEditText inputs, a submit
 * button and three text views. Nothing here finds, checks or fills the views. The constructor only
 * stores references, and callers read or write through the public fields. The root is not stored
 * but derived from the ComposeView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  /**
   * A Compose host placed among classic views; it is also the view getRoot climbs from.
   */
  @NonNull

  public final ComposeView composeView;

  @NonNull

  public final KTextInputEditText nameInput;

  @NonNull

  public final KTextInputEditText surnameInput;

  @NonNull

  public final KTextInputEditText emailInput;

  @NonNull

  public final KTextInputEditText phoneInput;

  @NonNull

  public final KTextInputEditText addressInput;

  @NonNull

  public final KTextInputEditText postcodeInput;

  @NonNull

  public final KButton submitButton;

  @NonNull

  public final TextView titleText;

  @NonNull

  public final TextView hintText;

  @NonNull

  public final TextView errorText;

  public FormBinding(

      @NonNull ComposeView composeView,

      @NonNull KTextInputEditText nameInput,

      @NonNull KTextInputEditText surnameInput,

      @NonNull KTextInputEditText emailInput,

      @NonNull KTextInputEditText phoneInput,

      @NonNull KTextInputEditText addressInput,

      @NonNull KTextInputEditText postcodeInput,

      @NonNull KButton submitButton,

      @NonNull TextView titleText,

      @NonNull TextView hintText,

      @NonNull TextView errorText) {

    this.composeView = composeView;

    this.nameInput = nameInput;

    this.surnameInput = surnameInput;

    this.emailInput = emailInput;

    this.phoneInput = phoneInput;

    this.addressInput = addressInput;

    this.postcodeInput = postcodeInput;

    this.submitButton = submitButton;

    this.titleText = titleText;

    this.hintText = hintText;

    this.errorText = errorText;

  }

  /**
   * Depends on composeView; once it is attached, the result is the top of its window hierarchy
   * rather than the form layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return composeView.getRootView();
  }
}
