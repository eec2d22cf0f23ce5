/*
 * Pairs a constraint-layout root with the list view inside it. The constructor stores both, and
 * getRoot returns the stored root itself, typed as ConstraintLayout, so callers need no cast.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView itemList;

  public ConstraintRecyclerBinding(
      @NonNull ConstraintLayout root, @NonNull RecyclerView itemList) {
    this.root = root;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
