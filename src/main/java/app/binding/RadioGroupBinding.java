/*
 * Holds a KRadioGroup, three Title2ImgContentRadioButton options and a header, each set once by
 * the constructor. getRoot climbs from btn2, the first option, rather than from radioGroup.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup;
import eu.ralnovik.android.designsystem.radiogroup.radiobutton.Title2ImgContentRadioButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class RadioGroupBinding implements ViewBinding {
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

  /**
   * The three option parameters share one type, so btn2, btn3 and cmbButton are told apart only by
   * their order in the call.
   */
  public RadioGroupBinding(@NonNull Title2ImgContentRadioButton btn2,
      @NonNull Title2ImgContentRadioButton btn3, @NonNull Title2ImgContentRadioButton cmbButton,
      @NonNull HeaderView header, @NonNull KRadioGroup radioGroup) {
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.cmbButton = cmbButton;
    this.header = header;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return btn2.getRootView();
  }
}
