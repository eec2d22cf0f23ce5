/*
 * Holds the views of a form as public final fields set once by the constructor: a header, an icon,
 * two labels, a text input, a switch, a submit button, caption and footer text, and a nested
 * ProgressBinding. getRoot climbs to the top of the hierarchy from the first label, so the root it
 * reports is that label's tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

public final class SwitchFormBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final KButton submitButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Held as a ProgressBinding object rather than a view, exactly as it was passed.
   */
  @NonNull
  public final ProgressBinding formSection;

  @NonNull
  public final KTextInputEditText inputField;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The labels come first, and the nested binding sits between the layout and the input. The four
   * AppCompatTextView parameters share a type, so their order is not checked by the compiler.
   */
  public SwitchFormBinding(
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull KButton submitButton, @NonNull HeaderView header, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBinding formSection, @NonNull KTextInputEditText inputField,
      @NonNull SwitchCompat toggleSwitch, @NonNull AppCompatTextView captionText,
      @NonNull AppCompatTextView footerText) {
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.submitButton = submitButton;
    this.header = header;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.formSection = formSection;
    this.inputField = inputField;
    this.toggleSwitch = toggleSwitch;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  /**
   * The result depends on attachment: the label's topmost ancestor while detached, the window's
   * root view once attached.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return labelOne.getRootView();
  }
}
