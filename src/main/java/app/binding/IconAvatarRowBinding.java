/*
 * Binds a row made of a chevron image, an avatar and a title under a LinearLayout root. bind(View)
 * checks the children by id in order and throws on the first one that is missing. The avatar's
 * view is handed to AvatarBinding.bind, which produces a nested binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconAvatarRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarBinding iconAvatar;

  @NonNull
  public final TextView titleText;

  public IconAvatarRowBinding(@NonNull LinearLayout rootView, @NonNull AvatarBinding iconAvatar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconAvatar = iconAvatar;
    this.titleText = titleText;
  }

  @NonNull
  public static IconAvatarRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing chevron fails the whole bind.
      id = R.id.chevron;
      ImageView chevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.iconAvatar;
      View iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar != null) {
        AvatarBinding binding_iconAvatar = AvatarBinding.bind(iconAvatar);

        // This id comes from a library's R class rather than the app's own, so it is the library's
        // title id that must exist in the row.
        id = com.appsflyer.R.id.title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          // A failed lookup in these nested ifs falls out of the block with id still set, so it
          // reaches the same throw as a break does.
          return new IconAvatarRowBinding((LinearLayout) rootView, binding_iconAvatar, titleText);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
