package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import ui.LayoutBinding;

/**
 * The view argument is accepted but never stored, so this binding exposes no views.
 */
public final class TextOnlyBinding implements LayoutBinding {

    public TextOnlyBinding(
        @NonNull AppCompatTextView view
    ) {
    }
}
