/*
 * Holds an avatar, the frame around it and a separate badge frame, all set once in the
 * constructor. getRoot derives its answer from avatarFrame's current hierarchy on every call
 * rather than from a stored field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class AvatarFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final FrameLayout badgeFrame;

  public AvatarFrameBinding(@NonNull FrameLayout avatarFrame, @NonNull AvatarView avatar,
      @NonNull FrameLayout badgeFrame) {
    this.avatarFrame = avatarFrame;
    this.avatar = avatar;
    this.badgeFrame = badgeFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatarFrame.getRootView();
  }
}
