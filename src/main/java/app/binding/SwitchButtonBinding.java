/*
 * Stores a constraint layout, a button and a switch given to the constructor, without any lookup,
 * and reports the layout's topmost ancestor as its root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KSwitch;

public final class SwitchButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final KButton button;
    @NonNull
    public final KSwitch toggle;

    /**
     * Assigns in parameter order; the layout passed first is also the view that getRoot climbs
     * from.
     */
    public SwitchButtonBinding(@NonNull ConstraintLayout constraintLayout, @NonNull KButton kButton, @NonNull KSwitch kSwitch) {
        this.constraintLayout = constraintLayout;
        this.button = kButton;
        this.toggle = kSwitch;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return constraintLayout.getRootView();
  }
}
