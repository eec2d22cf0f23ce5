/*
 * Holds the views of an edit form: five text inputs, a button container with a submit button, a
 * header, a nested progress binding, a scroll view, and title and subtitle texts. The constructor
 * is the only way in and stores each argument as given, so the caller must pass an already-built
 * ProgressBinding. getRoot derives the root from the first input's hierarchy, so its result
 * depends on whether that input is attached when called.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final KTextInputEditText firstInput;

  @NonNull
  public final KTextInputEditText secondInput;

  @NonNull
  public final KTextInputEditText thirdInput;

  @NonNull
  public final KTextInputEditText fourthInput;

  @NonNull
  public final KTextInputEditText fifthInput;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final KButton submitButton;

  @NonNull
  public final HeaderView header;

  /**
   * This field is a binding rather than a view, and the included block's own fields are reached
   * through it.
   */
  @NonNull
  public final ProgressBinding includedBlock;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * There are twelve arguments in a fixed order, and several share a type, so swapping two inputs
   * or two texts still compiles but binds the wrong view.
   */
  public EditFormBinding(@NonNull KTextInputEditText firstInput,
      @NonNull KTextInputEditText secondInput, @NonNull KTextInputEditText thirdInput,
      @NonNull KTextInputEditText fourthInput, @NonNull KTextInputEditText fifthInput,
      @NonNull LinearLayout buttonsContainer, @NonNull KButton submitButton,
      @NonNull HeaderView header, @NonNull ProgressBinding includedBlock,
      @NonNull NestedScrollView scroll, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.buttonsContainer = buttonsContainer;
    this.submitButton = submitButton;
    this.header = header;
    this.includedBlock = includedBlock;
    this.scroll = scroll;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return firstInput.getRootView();
  }
}
