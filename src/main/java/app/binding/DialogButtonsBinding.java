/*
 * Binds the negative and positive buttons of a dialog layout. bind looks each button up by id,
 * negative first, and throws with the first missing button's resource name. Once both are found it
 * builds the binding, which keeps only the two buttons, so getRoot works back up from the negative
 * button.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  public final KButton negativeButton;

  @NonNull
  public final KButton positiveButton;

  public DialogButtonsBinding(@NonNull KButton negativeButton, @NonNull KButton positiveButton) {
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // The labeled block sends any failed lookup to the shared throw below. A layout missing both
    // buttons reports only the negative one, because lookups stop at the first failure.
    missingId: {
      id = R.id.kbutton_negative;
      KButton negativeButton = (KButton) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.kbutton_positive;
      KButton positiveButton = (KButton) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      ConstraintLayout view = (ConstraintLayout) rootView;

      return new DialogButtonsBinding(negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return negativeButton.getRootView();
  }
}
