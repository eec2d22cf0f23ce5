package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;
import viewbinding.LayoutBinding;

/**
 * primaryButton and secondaryButton share a type. Passing them in the wrong order still compiles,
 * so argument order alone decides which is which.
 */
public final class AvatarActionsBinding2 implements LayoutBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final KButton secondaryButton;

  @NonNull
  public final AppCompatTextView title;

  public AvatarActionsBinding2(@NonNull AvatarView avatar, @NonNull KButton primaryButton,
      @NonNull KButton secondaryButton, @NonNull AppCompatTextView title) {
    this.avatar = avatar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }
}
