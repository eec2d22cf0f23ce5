/*
 * Holds the views of a screen with two options: a close button, two radio-button options, a
 * KRadioGroup, a header, a title and a nested ProgressBinding, all passed to the constructor with
 * no lookup. No root is stored, so getRoot derives it from the close button's view tree.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup;
import eu.ralnovik.android.designsystem.radiogroup.radiobutton.Title2ImgContentRadioButton;
import androidx.viewbinding.ViewBinding;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  public final KardButtonCircle closeButton;

  @NonNull
  public final Title2ImgContentRadioButton firstOption;

  @NonNull
  public final Title2ImgContentRadioButton secondOption;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ProgressBinding selectorBinding;

  @NonNull
  public final KRadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The two options share a type, so their order here is the only thing that decides which one
   * becomes firstOption.
   */
  public RadioOptionsBinding(@NonNull KardButtonCircle closeButton,
      @NonNull Title2ImgContentRadioButton firstOption,
      @NonNull Title2ImgContentRadioButton secondOption, @NonNull HeaderView header,
      @NonNull ProgressBinding selectorBinding, @NonNull KRadioGroup radioGroup,
      @NonNull AppCompatTextView titleText) {
    this.closeButton = closeButton;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.header = header;
    this.selectorBinding = selectorBinding;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return closeButton.getRootView();
  }
}
