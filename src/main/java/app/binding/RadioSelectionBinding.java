package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup;
import viewbinding.LayoutBinding;

/**
 * Holds the confirm button, the radio group and its label. References are fixed at construction.
 */
public final class RadioSelectionBinding implements LayoutBinding {
  @NonNull
  public final KardButtonCircle confirmButton;

  @NonNull
  public final KRadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView label;

  public RadioSelectionBinding(@NonNull KardButtonCircle confirmButton,
      @NonNull KRadioGroup radioGroup, @NonNull AppCompatTextView label) {
    this.confirmButton = confirmButton;
    this.radioGroup = radioGroup;
    this.label = label;
  }
}
