package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class ImagePairBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    public ImagePairBinding(@NonNull ImageView firstImage, @NonNull ImageView secondImage,
        @NonNull TextView firstText, @NonNull TextView secondText,
        @NonNull ConstraintLayout rootLayout) {
    this.firstView = firstImage;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
