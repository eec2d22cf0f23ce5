package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one input field layout.
 */
public final class InputFieldBinding implements ViewBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final AppCompatTextView counter;

    /**
     * Each argument is stored in the field of the same name.
     */
    public InputFieldBinding(@NonNull EditText editText,
                             @NonNull ImageView iconView,
                             @NonNull ConstraintLayout container,
                             @NonNull AppCompatTextView label,
                             @NonNull TextView helperText,
                             @NonNull AppCompatTextView counter) {
        this.editText = editText;
        this.iconView = iconView;
        this.container = container;
        this.label = label;
        this.helperText = helperText;
        this.counter = counter;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return editText.getRootView();
  }
}
