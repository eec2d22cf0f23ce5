package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Binding for a layout that contains only a single root view.
 */
public final class LayoutOnlyBinding2 implements ViewBinding {
    /**
     * The argument is not stored; the instance holds no view reference.
     */
    public LayoutOnlyBinding2(@NonNull ConstraintLayout rootView) {
    }
}
