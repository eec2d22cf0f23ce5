package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.KBirthdateView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a birthdate view with a circular button.
 */
public final class BirthdateBinding implements ViewBinding {
    /**
     * The root is itself the birthdate view, so no separate container field exists.
     */
    @NonNull
    public final KBirthdateView rootView;
    @NonNull
    public final KardButtonCircle actionButton;

    /**
     * Keeps both references as passed; nothing is looked up here.
     */
    public BirthdateBinding(@NonNull KBirthdateView rootView, @NonNull KardButtonCircle actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

  @Override
  @NonNull
  public KBirthdateView getRoot() {
    return rootView;
  }
}
