/*
 * Groups an avatar, two nested IconAvatarRowBinding rows and two text views of one layout. The
 * rows are bindings themselves, so their views are reached through leftItem and rightItem. The
 * constructor only stores references.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.AvatarView;

import androidx.viewbinding.ViewBinding;

public final class AvatarPairBinding implements ViewBinding {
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

  /**
   * Computed from avatar on each call, so it reflects where that view sits at that time.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatar.getRootView();
  }
}
