package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * The bound layout's root is kept as the binding's root (the avatar when built directly).
 */
@SuppressWarnings("ALL")
public final class AvatarImageBinding implements ViewBinding {
  /** The bound layout's root. */
  @NonNull
  private final View firstView;

  @NonNull
  public final AvatarView avUserReferred;

  @NonNull
  public final AppCompatImageView ivUserStatus;

  public AvatarImageBinding(@NonNull AvatarView avatar, @NonNull AppCompatImageView imageView) {
    this(avatar, avatar, imageView);
  }

  private AvatarImageBinding(@NonNull View rootView, @NonNull AvatarView avatar,
      @NonNull AppCompatImageView imageView) {
    this.firstView = rootView;
    this.avUserReferred = avatar;
    this.ivUserStatus = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }

  /** Binds a referred user row (item_referred_user): the avatar and the status icon. */
  @NonNull
  public static AvatarImageBinding bind(@NonNull View rootView) {
    AvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avUserReferred);
    AppCompatImageView status = ViewBindings.findChildViewById(rootView, R.id.ivUserStatus);
    if (avatar == null || status == null) {
      throw new NullPointerException("Missing required view with ID: avUserReferred/ivUserStatus");
    }
    return new AvatarImageBinding(rootView, avatar, status);
  }
}
