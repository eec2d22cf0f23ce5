package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import ui.LayoutBinding;

/**
 * The button argument is accepted but not stored, so no view is exposed.
 */
public final class ButtonOnlyBinding implements LayoutBinding {

    public ButtonOnlyBinding(
        @NonNull KButton button
    ) {
    }
}
