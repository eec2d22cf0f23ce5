package app.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Wraps a single CoordinatorLayout passed in by the caller.
 */
public final class CoordinatorBinding2 implements viewbinding.ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorBinding2(@NonNull CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }
}
