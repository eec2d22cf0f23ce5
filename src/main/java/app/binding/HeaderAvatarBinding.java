/*
 * Holds an avatar, a header, an icon, three buttons and a nested LinkEmojiBinding of one layout.
 * The constructor only stores references, and getRoot derives a root from the avatar instead of
 * keeping one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class HeaderAvatarBinding implements ViewBinding {
  @NonNull

  public final AvatarView avatar;

  @NonNull

  public final HeaderView header;

  @NonNull

  public final ImageView icon;

  /**
   * A binding for a nested layout, not a View, so its views are reached through its own fields.
   */
  @NonNull

  public final LinkEmojiBinding statusView;

  @NonNull

  public final KButton primaryButton;

  @NonNull

  public final KButton secondaryButton;

  @NonNull

  public final KButton tertiaryButton;

  public HeaderAvatarBinding(

      @NonNull AvatarView avatar,

      @NonNull HeaderView header,

      @NonNull ImageView icon,

      @NonNull LinkEmojiBinding statusView,

      @NonNull KButton primaryButton,

      @NonNull KButton secondaryButton,

      @NonNull KButton tertiaryButton) {

    this.avatar = avatar;

    this.header = header;

    this.icon = icon;

    this.statusView = statusView;

    this.primaryButton = primaryButton;

    this.secondaryButton = secondaryButton;

    this.tertiaryButton = tertiaryButton;

  }

  /**
   * Recomputed from avatar on each call, so it tracks the avatar's current parents.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatar.getRootView();
  }
}
