/*
 * Gathers a form's three text inputs, submit button, header, scroll view and error text, plus a
 * nested ProgressBinding, into public final fields fixed at construction. getRoot climbs from the
 * email input, so the root it reports is the tree that input belongs to.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

public final class FormInputBinding implements ViewBinding {
  @NonNull
  public final KTextInputEditText emailInput;

  @NonNull
  public final KButton submitButton;

  @NonNull
  public final KTextInputEditText passwordInput;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final KTextInputEditText confirmInput;

  /**
   * Unlike the other fields, this holds a ProgressBinding object rather than a view, kept as the
   * same instance that was passed in.
   */
  @NonNull
  public final ProgressBinding formSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView errorText;

  public FormInputBinding(@NonNull KTextInputEditText emailInput,
      @NonNull KButton submitButton, @NonNull KTextInputEditText passwordInput,
      @NonNull HeaderView header, @NonNull KTextInputEditText confirmInput,
      @NonNull ProgressBinding formSection, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView errorText) {
    this.emailInput = emailInput;
    this.submitButton = submitButton;
    this.passwordInput = passwordInput;
    this.header = header;
    this.confirmInput = confirmInput;
    this.formSection = formSection;
    this.scrollView = scrollView;
    this.errorText = errorText;
  }

  /**
   * The result follows attachment: the form's own top view while detached, the window's root view
   * once attached.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return emailInput.getRootView();
  }
}
