/*
 * Keeps six views of a text-entry field in final public fields, set in constructor order: the edit
 * text, a state icon, its enclosing layout, a counter, a hint and a message. The binding finds
 * nothing itself, and getRoot climbs from the edit text on each call.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class InputFieldBinding implements ViewBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView ivState;
    @NonNull
    public final ConstraintLayout layoutEditText;
    @NonNull
    public final AppCompatTextView tvCount;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final AppCompatTextView tvMsg;

    /**
     * Arguments must follow the field order; tvCount and tvMsg share a type, so the compiler would
     * not catch a swap between them.
     */
    public InputFieldBinding(@NonNull EditText editText,
                             @NonNull ImageView ivState,
                             @NonNull ConstraintLayout layoutEditText,
                             @NonNull AppCompatTextView tvCount,
                             @NonNull TextView tvHint,
                             @NonNull AppCompatTextView tvMsg) {
        this.editText = editText;
        this.ivState = ivState;
        this.layoutEditText = layoutEditText;
        this.tvCount = tvCount;
        this.tvHint = tvHint;
        this.tvMsg = tvMsg;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return editText.getRootView();
  }
}
