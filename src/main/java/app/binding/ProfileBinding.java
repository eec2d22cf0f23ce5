/*
 * Holds a profile panel's views: a positive and a negative button, a visibility group, an icon, an
 * image and five texts. The constructor stores each argument unchanged and is the only way in.
 * getRoot has no stored root and climbs from the positive button, so it returns the screen's top
 * view only once that button is attached.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final KButton positiveButton;

  @NonNull
  public final KButton negativeButton;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The two buttons and the five texts are told apart only by position, so reordering arguments at
   * a call site still compiles but swaps the views.
   */
  public ProfileBinding(@NonNull KButton positiveButton, @NonNull KButton negativeButton,
      @NonNull Group group, @NonNull AppCompatImageView icon, @NonNull ImageView image,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView footerText) {
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.group = group;
    this.icon = icon;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.priceText = priceText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return positiveButton.getRootView();
  }
}
