package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;
import u8.a_2;

/**
 * Only actionButton is kept; the root, the icon and the three labels are dropped.
 */
public final class ButtonImageLabelBinding implements a_2 {
  @NonNull
  public final KButton actionButton;

  public ButtonImageLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull KButton actionButton, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView thirdLabel) {
    this.actionButton = actionButton;
  }
}
