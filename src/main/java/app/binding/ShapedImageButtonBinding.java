package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import eu.ralnovik.android.designsystem.KButton;
import u8.a_2;

/**
 * Of all the arguments, only actionButton is stored; the root, the image and the two texts are
 * passed in but dropped.
 */
public final class ShapedImageButtonBinding implements a_2 {
  @NonNull
  public final KButton actionButton;

  public ShapedImageButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull KButton actionButton, @NonNull ShapeableImageView shapedImage,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
    this.actionButton = actionButton;
  }
}
