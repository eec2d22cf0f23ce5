package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class TextOnlyBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;


    public TextOnlyBinding(
        @NonNull AppCompatTextView view
    ) {
    this.firstView = view;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
