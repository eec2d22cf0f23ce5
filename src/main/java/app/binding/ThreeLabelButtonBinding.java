/*
 * Holds a button and three labels, stored once by the constructor. getRoot climbs from
 * actionButton, so before attachment it returns the button or its top detached parent.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ThreeLabelButtonBinding implements ViewBinding {
  @NonNull
  public final KButton actionButton;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView thirdLabel;

  /**
   * The three labels share AppCompatTextView, so firstLabel, secondLabel and thirdLabel are
   * matched to views only by argument position.
   */
  public ThreeLabelButtonBinding(@NonNull KButton actionButton,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView thirdLabel) {
    this.actionButton = actionButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
