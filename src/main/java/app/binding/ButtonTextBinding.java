package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class ButtonTextBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    public ButtonTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull KButton kButton, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
    this.firstView = constraintLayout;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
