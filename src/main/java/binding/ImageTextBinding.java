package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the two images, container and two text views of one layout.
 */
public final class ImageTextBinding implements ViewBinding {
    @NonNull
    public final ImageView imageStart;
    @NonNull
    public final ImageView imageEnd;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatTextView textPrimary;
    @NonNull
    public final AppCompatTextView textSecondary;

    /**
     * Each argument is stored in the field of the same name.
     */
    public ImageTextBinding(@NonNull ImageView imageStart,
                            @NonNull ImageView imageEnd,
                            @NonNull ConstraintLayout container,
                            @NonNull AppCompatTextView textPrimary,
                            @NonNull AppCompatTextView textSecondary) {
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.container = container;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return imageStart.getRootView();
  }
}
