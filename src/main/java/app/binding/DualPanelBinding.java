package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs two ListItemView instances; the binding keeps no root view of its own.
 */
public final class DualPanelBinding implements ViewBinding {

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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return first.getRootView();
  }
}
