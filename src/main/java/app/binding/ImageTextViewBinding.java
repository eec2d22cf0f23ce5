/*
 * Binds a constraint-layout root holding an icon, a title and a divider, storing each passed view
 * in a public final field. getRoot returns the stored root itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so only base View members are reachable through the divider.
   */
  @NonNull
  public final View divider;

  public ImageTextViewBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull View divider) {
    this.root = root;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
