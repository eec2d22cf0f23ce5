package app.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.designsystem.KButton;

import viewbinding.ViewBinding;

/**
 * Binding for a list with button.
 */
public final class ButtonListBinding implements ViewBinding {
    /**
     * Only the button and the list are kept; no root reference is held.
     */
    @NonNull
    public final KButton actionButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Assigns both views as passed in.
     */
    public ButtonListBinding(@NonNull KButton actionButton,
                              @NonNull RecyclerView recyclerView) {
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
    }
}
