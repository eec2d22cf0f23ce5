package app.binding;

import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single GridLayout.
 */
public final class GridBinding implements ViewBinding {
    @NonNull
    public final GridLayout gridLayout;

    public GridBinding(@NonNull GridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return gridLayout.getRootView();
  }
}
