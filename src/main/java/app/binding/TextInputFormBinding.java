/*
 * Binds a form of three text inputs, a label, a header, a submit button and an error text. bind
 * looks up all seven under the given root before checking any of them, then throws one
 * NullPointerException if any is missing; otherwise the constructor stores them. No root is
 * stored, so getRoot derives it from the first input's hierarchy.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;

/**
 * Binding for a simple text input form with explanation and error display.
 */
public final class TextInputFormBinding implements ViewBinding {
    @NonNull
    public final KTextInputEditText firstInput;

    @NonNull
    public final KTextInputEditText secondInput;

    @NonNull
    public final KTextInputEditText thirdInput;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final KButton submitButton;

    @NonNull
    public final AppCompatTextView errorText;

    public TextInputFormBinding(@NonNull KTextInputEditText firstInput,
                                 @NonNull KTextInputEditText secondInput,
                                 @NonNull KTextInputEditText thirdInput,
                                 @NonNull AppCompatTextView labelText,
                                 @NonNull HeaderView headerView,
                                 @NonNull KButton submitButton,
                                 @NonNull AppCompatTextView errorText) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.labelText = labelText;
        this.headerView = headerView;
        this.submitButton = submitButton;
        this.errorText = errorText;
    }

  /**
   * Binds fragment_topup_add_debit_card: the CVV, expiry date and card number inputs, in that order.
   */
  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // All seven lookups run unconditionally, unlike the chained bindings that stop at the first
    // miss.
    int id = R.id.firstInput;
    KTextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
    KTextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id = R.id.secondInput);
    KTextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id = R.id.thirdInput);
    AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id = R.id.labelText);
    HeaderView headerView = ViewBindings.findChildViewById(rootView, id = R.id.headerView);
    KButton submitButton = ViewBindings.findChildViewById(rootView, id = R.id.submitButton);
    AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id = R.id.errorText);
    // A single check covers all seven views, so the failure cannot tell which of them was missing.
    if (firstInput == null || secondInput == null || thirdInput == null || labelText == null
        || headerView == null || submitButton == null || errorText == null) {
      // The message names the layout, through getResourceName on
      // R.layout.fragment_topup_add_debit_card, rather than any individual view.
      throw new NullPointerException("Missing required view in: ".concat(rootView.getResources().getResourceName(R.layout.fragment_topup_add_debit_card)));
    }
    // The root view is not passed on, so getRoot later falls back to firstInput's current
    // hierarchy.
    return new TextInputFormBinding(firstInput, secondInput, thirdInput, labelText, headerView, submitButton, errorText);
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return firstInput.getRootView();
  }
}
