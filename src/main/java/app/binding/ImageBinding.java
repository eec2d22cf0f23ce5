package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import viewbinding.ViewBinding;

/**
 * Only the image is kept; the caption is accepted but not stored.
 */
public final class ImageBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView;

    public ImageBinding(@NonNull ImageView imageView, @NonNull AppCompatTextView caption) {
        this.imageView = imageView;
    }
}
