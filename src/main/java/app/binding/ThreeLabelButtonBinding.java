package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;

import views.Binding;

/**
 * Binding for a button with three labels of one type. The labels are matched by position, so their
 * argument order decides which field each fills.
 */
@SuppressWarnings("ALL")
public final class ThreeLabelButtonBinding implements Binding {
  @NonNull
  public final KButton actionButton;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView thirdLabel;

  public ThreeLabelButtonBinding(@NonNull KButton actionButton,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView thirdLabel) {
    this.actionButton = actionButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }
}
