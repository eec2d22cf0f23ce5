/*
 * Binds a constraint-layout root holding an icon, a title and three dividers, each stored once by
 * the constructor. getRoot returns the stored root typed as ConstraintLayout, so no cast is needed
 * and attachment does not change it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageThreeDividerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * The three dividers are plain View fields, so only base View members are reachable through
   * them.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  /**
   * The three divider parameters share the type View, so passing them in the wrong order still
   * compiles and binds each field to the wrong view.
   */
  public ImageThreeDividerBinding(
      @NonNull ConstraintLayout root, @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree) {
    this.root = root;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
