/*
 * Holds an icon, a title, a subtitle and an action button of one layout, fixed at construction.
 * getRoot climbs from the action button to the top of its hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.KButton;

public final class ImageTextButtonBinding implements ViewBinding {
  @NonNull
  public final KButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * The button comes last among the parameters but is the view getRoot climbs from. The title and
   * subtitle share a type, so swapping them compiles silently.
   */
  public ImageTextButtonBinding(@NonNull ImageView iconImage,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull KButton actionButton) {
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
