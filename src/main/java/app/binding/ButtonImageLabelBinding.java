package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Only actionButton is kept; the root, the icon and the three labels are dropped.
 */
public final class ButtonImageLabelBinding implements ViewBinding {
  @NonNull
  public final KButton actionButton;

  public ButtonImageLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull KButton actionButton, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView thirdLabel) {
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
