package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root and actionButton are kept; the icon and the three labels are dropped.
 */
public final class ButtonImageLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KButton actionButton;

  public ButtonImageLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull KButton actionButton, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView thirdLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The layout root passed to the constructor.
    return rootView;
  }
}
