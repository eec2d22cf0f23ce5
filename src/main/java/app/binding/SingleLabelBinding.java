package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import u8.a_2;

/**
 * Keeps only the second label; firstLabel is accepted but dropped.
 */
public final class SingleLabelBinding implements a_2 {
  @NonNull
  public final AppCompatTextView labelText;

  public SingleLabelBinding(@NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView labelText) {
    this.labelText = labelText;
  }
}
