package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a single button, required non-null.
 */
@SuppressWarnings("ALL")
public final class ButtonOnlyBinding2 implements ViewBinding {
  @NonNull
  public final KButton actionButton;

  public ButtonOnlyBinding2(@NonNull KButton actionButton) {
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
