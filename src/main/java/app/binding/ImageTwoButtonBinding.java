/*
 * Holds an icon, two buttons and two text views as public final fields set once. getRoot climbs
 * from the icon to the top of its tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.KButton;

public final class ImageTwoButtonBinding implements ViewBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final KButton firstButton;

  @NonNull
  public final KButton secondButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * The two buttons and the two texts each share a type, so their order in the call decides which
   * field gets which view, and the compiler does not check it.
   */
  public ImageTwoButtonBinding(@NonNull ImageView iconImage,
      @NonNull KButton firstButton, @NonNull KButton secondButton, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.iconImage = iconImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return iconImage.getRootView();
  }
}
