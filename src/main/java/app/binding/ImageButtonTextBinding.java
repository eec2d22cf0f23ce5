/*
 * Binds a constraint-layout root with an icon, a button and two text views. The constructor stores
 * each argument in its public final field. getRoot returns the stored root typed as
 * ConstraintLayout, the same view whether attached or not.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.KButton;

public final class ImageButtonTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final KButton button;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Typed as plain TextView, unlike the title, so only base TextView members are reachable without
   * a cast.
   */
  @NonNull
  public final TextView descriptionText;

  public ImageButtonTextBinding(
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage, @NonNull KButton button,
      @NonNull AppCompatTextView titleText, @NonNull TextView descriptionText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.button = button;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
