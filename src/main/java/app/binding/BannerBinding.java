package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import bindingsupport.LayoutBinding;

/**
 * Holds the views of one banner, including a nested LinkEmojiBinding. The positive and negative
 * buttons share a type, so swapping the arguments swaps their roles silently.
 */
public final class BannerBinding implements LayoutBinding {
  @NonNull

  public final HeaderView header;

  @NonNull

  public final ImageView icon;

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

}
