/*
 * Groups a circular confirm button, a radio group and a label, which the constructor stores
 * without checks. getRoot climbs from the confirm button to the top of its hierarchy instead of
 * keeping a root.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup;
import androidx.viewbinding.ViewBinding;

public final class RadioSelectionBinding implements ViewBinding {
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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return confirmButton.getRootView();
  }
}
