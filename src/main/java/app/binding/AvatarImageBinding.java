package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import eu.ralnovik.android.designsystem.AvatarView;

import views.Binding;

/**
 * Accepts an avatar and an image but stores neither, so it exposes no views.
 */
@SuppressWarnings("ALL")
public final class AvatarImageBinding implements Binding {
  public AvatarImageBinding(@NonNull AvatarView avatar, @NonNull AppCompatImageView imageView) {
  }
}
