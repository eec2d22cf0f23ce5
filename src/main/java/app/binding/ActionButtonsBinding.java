package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;
import ui.LayoutBinding;

/**
 * Groups one button with three text views; no root view is stored, so callers must keep the parent
 * themselves.
 */
public final class ActionButtonsBinding implements LayoutBinding {

    @NonNull
    public final KButton button;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final AppCompatTextView footerText;

    public ActionButtonsBinding(
        @NonNull KButton button,
        @NonNull AppCompatTextView primaryText,
        @NonNull AppCompatTextView secondaryText,
        @NonNull AppCompatTextView footerText
    ) {
        this.button = button;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.footerText = footerText;
    }
}
