/*
 * Holds a profile card: a ConstraintLayout root with two images, two text views and a nested
 * ListButtonBinding, all given to the constructor with no lookup. getRoot returns the root as
 * given.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  /**
   * A nested binding rather than a view; its views are reached through its own fields.
   */
  @NonNull
  public final ListButtonBinding includedHeader;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  public ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ImageView badgeImage, @NonNull ListButtonBinding includedHeader,
      @NonNull TextView nameText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.includedHeader = includedHeader;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
