package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
@SuppressWarnings("ALL")
public final class AvatarImageBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  public AvatarImageBinding(@NonNull AvatarView avatar, @NonNull AppCompatImageView imageView) {
    this.firstView = avatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
