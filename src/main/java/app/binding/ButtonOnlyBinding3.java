package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout with only a button.
 */
public final class ButtonOnlyBinding3 implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    /**
     * Only the first view handed in is kept, as the binding's root.
     */
    public ButtonOnlyBinding3(@NonNull KButton actionButton) {
    this.firstView = actionButton;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
