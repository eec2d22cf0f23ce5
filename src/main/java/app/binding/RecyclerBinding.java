package app.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.LayoutBinding;

/**
 * Wraps a single RecyclerView. The reference is fixed at construction.
 */
public final class RecyclerBinding implements LayoutBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
