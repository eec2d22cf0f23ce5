/*
 * Holds a button and three text views handed in by the caller, so a screen can reach them through
 * one object. No lookup happens here, and the root is not stored: getRoot works it out from the
 * button's hierarchy each time it is called.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonsBinding implements ViewBinding {

    @NonNull
    public final KButton button;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Stores each view as given. Three parameters share the AppCompatTextView type, so only their
     * order decides which field each view fills.
     */
    public ActionButtonsBinding(
        @NonNull KButton button,
        @NonNull AppCompatTextView primaryText,
        @NonNull AppCompatTextView secondaryText,
        @NonNull AppCompatTextView footerText
    ) {
        this.button = button;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.footerText = footerText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
