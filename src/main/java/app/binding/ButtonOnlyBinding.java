package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class ButtonOnlyBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  /** The account-unlocked dialog's start button (dialog_account_blocked), the same view as the root. */
  @NonNull
  public final KButton buttonBlockedStart;


    public ButtonOnlyBinding(
        @NonNull KButton button
    ) {
    this.firstView = button;
    this.buttonBlockedStart = button;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }

  /** Binds a layout whose root is the button itself. */
  @NonNull
  public static ButtonOnlyBinding bind(@NonNull View rootView) {
    return new ButtonOnlyBinding((KButton) rootView);
  }
}
