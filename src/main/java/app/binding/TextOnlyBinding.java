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
  public AppCompatTextView getRoot() {
    return (AppCompatTextView) firstView;
  }

  /** Binds a layout whose root is the text view itself. */
  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    return new TextOnlyBinding((AppCompatTextView) rootView);
  }
}
