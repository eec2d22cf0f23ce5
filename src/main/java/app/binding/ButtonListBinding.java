package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
