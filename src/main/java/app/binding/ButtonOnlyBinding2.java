package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;

import views.Binding;

/**
 * Holds a single button, required non-null.
 */
@SuppressWarnings("ALL")
public final class ButtonOnlyBinding2 implements Binding {
  @NonNull
  public final KButton actionButton;

  public ButtonOnlyBinding2(@NonNull KButton actionButton) {
    this.actionButton = actionButton;
  }
}
