package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import viewbinding.ViewBinding;

/**
 * Holds two text views of the same type, told apart only by position.
 */
public final class DualTextBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    public DualTextBinding(@NonNull AppCompatTextView firstText,
        @NonNull AppCompatTextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
