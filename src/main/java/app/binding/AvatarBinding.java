/*
 * Finds and holds the views of an avatar layout whose root is a ConstraintLayout. bind looks up
 * five children by ID in a fixed order, keeps three of them along with the root, and throws if any
 * is absent. The constructor only stores references, so it can also take views found elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView secondaryIcon;

  public AvatarBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarView,
      @NonNull ImageView icon, @NonNull ImageView secondaryIcon) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.icon = icon;
    this.secondaryIcon = secondaryIcon;
  }

  @NonNull
  public static AvatarBinding bind(@NonNull View rootView) {
    // Every view is required, also the guidelines; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID searched
    // last, so the message after it names exactly the view that was not found.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Both guidelines are checked but not kept; they decide only whether binding succeeds.
      id = R.id.guideline_avatar_horizontal;
      Guideline guidelineAvatarHorizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineAvatarHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_avatar_vertical;
      Guideline guidelineAvatarVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineAvatarVertical == null) {
        break missingId;
      }

      id = R.id.imageView_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView_icon_secondary;
      ImageView secondaryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after every lookup has succeeded.
      return new AvatarBinding((ConstraintLayout) rootView, avatarView, icon, secondaryIcon);
    }
    // getResourceName turns the numeric ID into its full name for the message, in the form
    // package:id/imageView_icon when the icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
