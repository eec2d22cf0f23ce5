package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Only the image is kept; the caption is accepted but not stored.
 */
public final class ImageBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView;

    public ImageBinding(@NonNull ImageView imageView, @NonNull AppCompatTextView caption) {
        this.imageView = imageView;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return imageView.getRootView();
  }
}
