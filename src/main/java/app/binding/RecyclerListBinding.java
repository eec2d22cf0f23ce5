package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a single RecyclerView, required non-null and fixed at construction.
 */
@SuppressWarnings("ALL")
public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerListBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return recyclerView.getRootView();
  }
}
