package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;
import viewutil.ViewBinding;

public final class AvatarActionsBinding3 implements ViewBinding {
    /**
     * Takes seven views but stores none of them, so this binding exposes no fields.
     */
    public AvatarActionsBinding3(@NonNull final AvatarView avatar,
            @NonNull final KButton secondaryButton, @NonNull final KButton button,
            @NonNull final AppCompatImageView iconSecondary,
            @NonNull final AppCompatTextView infoTitle,
            @NonNull final AppCompatTextView infoSubtitle,
            @NonNull final AppCompatTextView infoDescription) {
    }

}
