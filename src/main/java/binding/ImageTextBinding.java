package binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindingsupport.LayoutBinding;

/**
 * Holds the two images, container and two text views of one layout.
 */
public final class ImageTextBinding implements LayoutBinding {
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
}
