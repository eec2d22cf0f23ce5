package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import viewutil.ViewBinding;

/**
 * Wraps a single KButton; the constructor only stores it.
 */
public final class ButtonBinding implements ViewBinding {
    @NonNull
    public final KButton button;
    public ButtonBinding(@NonNull final KButton button) {
        this.button = button;
    }

}
