/*
 * Stores a constraint layout root, an included title binding, two images and two text views, each
 * assigned once. getRoot returns the stored layout. The included binding has its own root, reached
 * through headerInclude.
 */
package app.binding;

import binding.TitleBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ProfileHeaderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TitleBinding headerInclude;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView detailText;

    /**
     * avatarImage and badgeImage share a type, as do nameText and detailText, so their argument
     * order decides which field each view fills.
     */
    public ProfileHeaderBinding(
        @NonNull ConstraintLayout root,
        @NonNull TitleBinding headerInclude,
        @NonNull ImageView avatarImage,
        @NonNull ImageView badgeImage,
        @NonNull TextView nameText,
        @NonNull TextView detailText
    ) {
        this.root = root;
        this.headerInclude = headerInclude;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.detailText = detailText;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
