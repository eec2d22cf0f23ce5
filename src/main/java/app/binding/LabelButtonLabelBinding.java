package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;
import u8.a_2;

/**
 * Two labels on either side of a button, held as fields; no root is stored.
 */
public final class LabelButtonLabelBinding implements a_2 {
  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final KButton actionButton;

  @NonNull
  public final AppCompatTextView secondLabel;

  public LabelButtonLabelBinding(@NonNull AppCompatTextView firstLabel,
      @NonNull KButton actionButton, @NonNull AppCompatTextView secondLabel) {
    this.firstLabel = firstLabel;
    this.actionButton = actionButton;
    this.secondLabel = secondLabel;
  }
}
