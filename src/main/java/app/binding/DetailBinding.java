/*
 * Holds six already-found views of a detail screen for direct field access; it has no bind method,
 * so callers must find the views and pass them in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {
    @NonNull
    public final KButton actionButton;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;
    /**
     * Parameter order differs from field order: image comes first and the action button last, and
     * since both text views share a type, swapping them compiles but fills the wrong fields.
     */
    public DetailBinding(@NonNull final ImageView image, @NonNull final AppCompatTextView primaryText, @NonNull final AppCompatTextView secondaryText, @NonNull final ConstraintLayout content, @NonNull final HeaderView header, @NonNull final KButton actionButton) {
        this.actionButton = actionButton;
        this.header = header;
        this.image = image;
        this.content = content;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

  /**
   * When the button is attached to a window, getRootView yields the window's top view rather than
   * this layout's own root.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
