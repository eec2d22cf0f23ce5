package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single RecyclerView. The reference is fixed at construction.
 */
public final class RecyclerBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return recyclerView.getRootView();
  }
}
