package app.binding;

import androidx.annotation.NonNull;

import ui.LayoutBinding;

/**
 * Pairs two ListItemView instances; the binding keeps no root view of its own.
 */
public final class DualPanelBinding implements LayoutBinding {

    @NonNull
    public final ListItemView first;
    @NonNull
    public final ListItemView second;

    public DualPanelBinding(
        @NonNull ListItemView first,
        @NonNull ListItemView second
    ) {
        this.first = first;
        this.second = second;
    }
}
