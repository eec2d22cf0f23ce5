package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Of all the arguments, only actionButton is stored; the root, the image and the two texts are
 * passed in but dropped.
 */
public final class ShapedImageButtonBinding implements ViewBinding {
  @NonNull
  public final KButton actionButton;

  public ShapedImageButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull KButton actionButton, @NonNull ShapeableImageView shapedImage,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
