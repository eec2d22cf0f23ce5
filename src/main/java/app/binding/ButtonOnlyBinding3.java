package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;

import viewbinding.ViewBinding;

/**
 * Binding for a layout with only a button.
 */
public final class ButtonOnlyBinding3 implements ViewBinding {
    /**
     * The button is not kept by this instance.
     */
    public ButtonOnlyBinding3(@NonNull KButton actionButton) {
    }
}
