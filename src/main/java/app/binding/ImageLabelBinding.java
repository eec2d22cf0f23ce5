package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import ui.LayoutBinding;

/**
 * Minimal pairing of one image with one label.
 */
public final class ImageLabelBinding implements LayoutBinding {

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
}
