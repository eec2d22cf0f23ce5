package app.binding;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import u8.a_2;

/**
 * A RecyclerView with an edit field and a label. No root is stored.
 */
public final class RecyclerEditBinding implements a_2 {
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
}
