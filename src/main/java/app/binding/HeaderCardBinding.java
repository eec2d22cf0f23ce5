/*
 * Holds a card screen rooted in a ConstraintLayout, with a button, a header, an image, a badge and
 * three texts. All fields are set once by the constructor. Unlike bindings that derive their root,
 * getRoot hands back the stored layout directly, so it works even before the view is attached.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class HeaderCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KButton button;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  /**
   * The three AppCompatTextView arguments come last, in title, subtitle, detail order, and that
   * order is the only thing tying each one to its field.
   */
  public HeaderCardBinding(@NonNull ConstraintLayout rootView, @NonNull KButton button,
      @NonNull HeaderView header, @NonNull ImageView image,
      @NonNull AppCompatImageView badge, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.image = image;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
