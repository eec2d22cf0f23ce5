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
  private final View firstView;


    /**
     * Only the first view handed in is kept, as the binding's root.
     */
    public SingleIconBinding(@NonNull AppCompatImageView iconImage) {
    this.firstView = iconImage;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
