package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Keeps no field; all views passed in are dropped after construction.
 */
public final class ImagePairBinding implements ViewBinding {
    public ImagePairBinding(@NonNull ImageView firstImage, @NonNull ImageView secondImage,
        @NonNull TextView firstText, @NonNull TextView secondText,
        @NonNull ConstraintLayout rootLayout) {
    }
}
