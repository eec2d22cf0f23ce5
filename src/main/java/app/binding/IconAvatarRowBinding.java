package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.R;
import u8.a_2;
import u8.b_2;

/**
 * Row with a nested avatar binding and a title. A chevron must be present for bind to succeed but
 * it is not stored.
 */
public final class IconAvatarRowBinding implements a_2 {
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

  /**
   * Binds the row and throws NullPointerException naming the first id not found. The root must be
   * a LinearLayout.
   */
  @NonNull
  public static IconAvatarRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only checked for presence; the chevron is not kept.
      id = R.ViewIds.chevron;
      ImageView chevron = (ImageView) b_2.a(id, rootView);
      if (chevron == null) {
        break missingId;
      }

      id = R.ViewIds.iconAvatar;
      // Found as a plain View and then bound as an included avatar layout.
      View iconAvatar = b_2.a(id, rootView);
      if (iconAvatar != null) {
        AvatarBinding binding_iconAvatar = AvatarBinding.bind(iconAvatar);

        // The title id comes from another library's R class rather than the app's own R.
        id = com.appsflyer.R.id.title;
        TextView titleText = (TextView) b_2.a(id, rootView);
        if (titleText != null) {
          return new IconAvatarRowBinding((LinearLayout) rootView, binding_iconAvatar, titleText);
        }
      }
    }
    // id still holds the id of the failed lookup, whichever of the three it was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
