package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;
import viewbinding.ViewBinding;

/**
 * Only the first button is kept; the other views are accepted but not stored.
 */
public final class ButtonPairBinding implements ViewBinding {
    @NonNull
    public final KButton button;

    public ButtonPairBinding(@NonNull ConstraintLayout rootLayout, @NonNull KButton button,
        @NonNull KButton secondButton, @NonNull AppCompatImageView iconImage,
        @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.button = button;
    }
}
