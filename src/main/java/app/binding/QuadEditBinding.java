/*
 * Holds four edit fields passed in alongside a layout. The layout is not stored, and getRoot
 * climbs from the first field to the top of its hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class QuadEditBinding implements ViewBinding {
    @NonNull
    public final EditText firstField;

    @NonNull
    public final EditText secondField;

    @NonNull
    public final EditText thirdField;

    @NonNull
    public final EditText fourthField;

    /**
     * Field order follows parameter order; all four share a type, so a swapped argument compiles
     * unnoticed.
     */
    public QuadEditBinding(@NonNull ConstraintLayout layout, @NonNull EditText firstField,
        @NonNull EditText secondField, @NonNull EditText thirdField,
        @NonNull EditText fourthField) {
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return firstField.getRootView();
  }
}
