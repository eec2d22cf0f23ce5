package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup;
import eu.ralnovik.android.designsystem.radiogroup.radiobutton.Title2ImgContentRadioButton;

import views.Binding;

/**
 * Binding for a header and a radio group with three radio buttons of one type. The three buttons
 * can be swapped in the constructor without a compile error, so their order must be kept.
 */
@SuppressWarnings("ALL")
public final class RadioGroupBinding implements Binding {
  @NonNull
  public final Title2ImgContentRadioButton btn2;

  @NonNull
  public final Title2ImgContentRadioButton btn3;

  @NonNull
  public final Title2ImgContentRadioButton cmbButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final KRadioGroup radioGroup;

  public RadioGroupBinding(@NonNull Title2ImgContentRadioButton btn2,
      @NonNull Title2ImgContentRadioButton btn3, @NonNull Title2ImgContentRadioButton cmbButton,
      @NonNull HeaderView header, @NonNull KRadioGroup radioGroup) {
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.cmbButton = cmbButton;
    this.header = header;
    this.radioGroup = radioGroup;
  }
}
