package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.LayoutBinding;

/**
 * Pairs a list with the text view that goes with it when the list is empty.
 */
public final class ListWithEmptyBinding implements LayoutBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  public ListWithEmptyBinding(@NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
}
