/*
 * Groups an avatar, a primary and a secondary button, and a title, all stored unchecked by the
 * constructor. getRoot takes the top of the avatar's view hierarchy, so its answer depends on
 * where the avatar sits.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class AvatarActionsBinding2 implements ViewBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final KButton secondaryButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Both buttons share one type, so swapping the primary and secondary arguments compiles and
   * silently swaps the fields.
   */
  public AvatarActionsBinding2(@NonNull AvatarView avatar, @NonNull KButton primaryButton,
      @NonNull KButton secondaryButton, @NonNull AppCompatTextView title) {
    this.avatar = avatar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatar.getRootView();
  }
}
