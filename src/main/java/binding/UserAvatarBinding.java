/*
 * Finds four children under a root view and keeps them with it: an image, a text, a plain
 * background view and a second image. bind looks them up in a fixed order, stops at the first one
 * absent and throws a NullPointerException naming it. The public constructor skips these checks,
 * so a caller using it directly must supply all four views.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * The avatar layers of view_avatar: the image, the initials on their tinted circle, and the vault emoji.
 */
public final class UserAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final TextView contactAvatarLetters;

  @NonNull
  public final View contactAvatarLettersBackground;

  @NonNull
  public final ImageView contactVaultEmoji;

  /**
   * Unlike the SnackBar binding's constructor, this one is public, so it can be built from views
   * already in hand without any lookup.
   */
  public UserAvatarBinding(@NonNull View rootView, @NonNull ImageView contactAvatar, @NonNull TextView contactAvatarLetters, @NonNull View contactAvatarLettersBackground, @NonNull ImageView contactVaultEmoji) {
    this.rootView = rootView;
    this.contactAvatar = contactAvatar;
    this.contactAvatarLetters = contactAvatarLetters;
    this.contactAvatarLettersBackground = contactAvatarLettersBackground;
    this.contactVaultEmoji = contactVaultEmoji;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      // When several views are absent, the order decides which one the error names: contactAvatar
      // is reported before the other three.
      id = R.id.contactAvatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contactAvatarLetters;
      TextView contactAvatarLetters = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarLetters == null) {
        break missingId;
      }

      id = R.id.contactAvatarLettersBackground;
      View contactAvatarLettersBackground = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarLettersBackground == null) {
        break missingId;
      }

      id = R.id.contactVaultEmoji;
      ImageView contactVaultEmoji = ViewBindings.findChildViewById(rootView, id);
      if (contactVaultEmoji == null) {
        break missingId;
      }

      return new UserAvatarBinding(rootView, contactAvatar, contactAvatarLetters, contactAvatarLettersBackground, contactVaultEmoji);
    }
    // This runs only after a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
