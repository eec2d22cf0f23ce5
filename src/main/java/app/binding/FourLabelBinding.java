package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import u8.a_2;

/**
 * All four labels are dropped, so an instance holds nothing.
 */
public final class FourLabelBinding implements a_2 {
  public FourLabelBinding(@NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel,
      @NonNull AppCompatTextView fourthLabel) {
  }
}
