package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout with a single icon.
 */
public final class SingleIconBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final AppCompatImageView firstView;


    /**
     * Only the first view handed in is kept, as the binding's root.
     */
    public SingleIconBinding(@NonNull AppCompatImageView iconImage) {
    this.firstView = iconImage;
    }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return firstView;
  }

  /** The layout root is the icon itself. */
  @NonNull
  public static SingleIconBinding bind(@NonNull View rootView) {
    return new SingleIconBinding((AppCompatImageView) rootView);
  }
}
