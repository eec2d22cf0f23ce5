package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.LayoutBinding;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Holds one image, two buttons and two text views. There is no root field.
 */
public final class ImageTwoButtonBinding implements LayoutBinding {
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
   * The two KButton and the two TextView parameters share types, so their order decides which view
   * becomes first and which becomes second.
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

}
