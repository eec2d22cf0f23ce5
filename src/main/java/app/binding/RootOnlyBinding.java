package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Binding for a layout with a single constraint layout.
 */
public final class RootOnlyBinding implements ViewBinding {
    /**
     * The argument is not stored.
     */
    public RootOnlyBinding(@NonNull ConstraintLayout secondaryLayout) {
    }
}
