/*
 * Holds two labels and a button passed in by the caller, with no lookup of its own. getRoot walks
 * up from the first label, so its answer changes if that label is moved, and it is the label
 * itself while the label has no parent.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class LabelButtonLabelBinding implements ViewBinding {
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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return firstLabel.getRootView();
  }
}
