package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Minimal pairing of one image with one label.
 */
public final class ImageLabelBinding implements ViewBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final AppCompatTextView label;

    public ImageLabelBinding(
        @NonNull ImageView image,
        @NonNull AppCompatTextView label
    ) {
        this.image = image;
        this.label = label;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return image.getRootView();
  }
}
