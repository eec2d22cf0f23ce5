/*
 * Holds a RecyclerView, an EditText and a label given to the constructor, with no lookup of its
 * own. With no stored root, getRoot derives one from the list's view tree, so its answer follows
 * wherever that list is attached.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerEditBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final EditText editText;

  @NonNull
  public final AppCompatTextView labelText;

  public RecyclerEditBinding(@NonNull RecyclerView recyclerList, @NonNull EditText editText,
      @NonNull AppCompatTextView labelText) {
    this.recyclerList = recyclerList;
    this.editText = editText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return recyclerList.getRootView();
  }
}
