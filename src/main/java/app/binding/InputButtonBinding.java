package app.binding;

import android.widget.EditText;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;

/**
 * Pairs one button with one text input, stored as given.
 */
public final class InputButtonBinding implements viewbinding.ViewBinding {
    @NonNull
    public final KButton button;
    @NonNull
    public final EditText editText;

    public InputButtonBinding(@NonNull KButton kButton, @NonNull EditText editText) {
        this.button = kButton;
        this.editText = editText;
    }
}
