package app.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Wraps a single CoordinatorLayout passed in by the caller.
 */
public final class CoordinatorPanelBinding implements viewbinding.ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorPanelBinding(@NonNull CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }
}
