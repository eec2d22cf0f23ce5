/*
 * Pairs a KButton with a label, two icons and a caption, stored once by the constructor in the
 * given order. No view is looked up here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ButtonTextIconsBinding implements ViewBinding {
  @NonNull
  public final KButton actionButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView captionText;

  public ButtonTextIconsBinding(@NonNull KButton actionButton, @NonNull TextView labelText,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull TextView captionText) {
    this.actionButton = actionButton;
    this.labelText = labelText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.captionText = captionText;
  }

  /**
   * The result depends on where actionButton currently sits. If it has no parent, it is the button
   * itself; once attached, it is the topmost view of its window.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
