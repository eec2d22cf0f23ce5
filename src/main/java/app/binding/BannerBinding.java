/*
 * Holds the already-found views of a banner: a header, an icon, two buttons, a message text and a
 * nested LinkEmojiBinding for the status area. The constructor only stores references and does no
 * lookup or checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class BannerBinding implements ViewBinding {
  @NonNull

  public final HeaderView header;

  @NonNull

  public final ImageView icon;

  /**
   * A nested binding, not a view; its own views are reached through its fields.
   */
  @NonNull

  public final LinkEmojiBinding statusView;

  @NonNull

  public final KButton positiveButton;

  @NonNull

  public final KButton negativeButton;

  @NonNull

  public final AppCompatTextView messageText;

  public BannerBinding(

      @NonNull HeaderView header,

      @NonNull ImageView icon,

      @NonNull LinkEmojiBinding statusView,

      @NonNull KButton positiveButton,

      @NonNull KButton negativeButton,

      @NonNull AppCompatTextView messageText) {

    this.header = header;

    this.icon = icon;

    this.statusView = statusView;

    this.positiveButton = positiveButton;

    this.negativeButton = negativeButton;

    this.messageText = messageText;

  }

  /**
   * Derived from header on each call; once header is attached to a window this can be a view above
   * the banner's own layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
