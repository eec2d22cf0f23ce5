package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.AvatarView;

import bindingsupport.LayoutBinding;

/**
 * Holds one avatar, two nested row bindings and two text views. The nested bindings are kept
 * whole, so their own views are reached through them.
 */
public final class AvatarPairBinding implements LayoutBinding {
  @NonNull

  public final AvatarView avatar;

  @NonNull

  public final IconAvatarRowBinding leftItem;

  @NonNull

  public final IconAvatarRowBinding rightItem;

  @NonNull

  public final TextView nameText;

  @NonNull

  public final TextView statusText;

  public AvatarPairBinding(

      @NonNull AvatarView avatar,

      @NonNull IconAvatarRowBinding leftItem,

      @NonNull IconAvatarRowBinding rightItem,

      @NonNull TextView nameText,

      @NonNull TextView statusText) {

    this.avatar = avatar;

    this.leftItem = leftItem;

    this.rightItem = rightItem;

    this.nameText = nameText;

    this.statusText = statusText;

  }

}
