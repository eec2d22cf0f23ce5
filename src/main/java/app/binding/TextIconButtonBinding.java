/*
 * Holds a title, a subtitle, left and right icons and a button, stored once by the constructor.
 * getRoot climbs from titleText, the first argument, each time it is called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class TextIconButtonBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final KButton actionButton;

  /**
   * titleText and subtitleText share a type, as do leftIcon and rightIcon, so swapping either pair
   * at a call site still compiles.
   */
  public TextIconButtonBinding(@NonNull AppCompatTextView titleText, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull AppCompatTextView subtitleText,
      @NonNull KButton actionButton) {
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return titleText.getRootView();
  }
}
