package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

/**
 * Holds a root layout and its RecyclerView.
 */
public final class ConstraintRecyclerBinding implements LayoutBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Both arguments have distinct types, and each is stored unchanged.
   */
  public ConstraintRecyclerBinding(
      @NonNull ConstraintLayout root, @NonNull RecyclerView itemList) {
    this.root = root;
    this.itemList = itemList;
  }

}
