package app.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import views.Binding;

/**
 * Holds a single RecyclerView, required non-null and fixed at construction.
 */
@SuppressWarnings("ALL")
public final class RecyclerListBinding implements Binding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerListBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
