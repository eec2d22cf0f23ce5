/*
 * Wraps views of a two-button layout, of which only the first button is stored; getRoot is
 * answered from that button's hierarchy.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {
    @NonNull
    public final KButton button;

    public ButtonPairBinding(@NonNull ConstraintLayout rootLayout, @NonNull KButton button,
        @NonNull KButton secondButton, @NonNull AppCompatImageView iconImage,
        @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        // The root layout, second button, icon and texts passed in are not kept, so no field
        // reaches them later.
        this.button = button;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
