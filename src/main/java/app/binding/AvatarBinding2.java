package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.AvatarView;
import viewbinding.ViewBinding;

/**
 * Keeps no field: every view passed in is accepted and dropped, so none can be read back through
 * this binding.
 */
public final class AvatarBinding2 implements ViewBinding {
    public AvatarBinding2(@NonNull ConstraintLayout rootLayout, @NonNull View badge,
        @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
        @NonNull AppCompatTextView title, @NonNull ImageView image4, @NonNull View divider,
        @NonNull AvatarView avatar, @NonNull AppCompatTextView subtitle,
        @NonNull AppCompatTextView footer) {
    }
}
