/*
 * Holds nine views handed in by the caller: an icon, a banner image, an animation, a list, two
 * buttons and three texts. No root layout is passed, so getRoot climbs from the icon image to the
 * top of whatever hierarchy it sits in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class LottieListBinding2 implements ViewBinding {
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final KButton firstButton;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final KButton secondButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Stores arguments in parameter order; both buttons and the three texts share types, so the
     * compiler cannot catch two of them passed in swapped positions.
     */
    public LottieListBinding2(@NonNull AppCompatImageView iconImage, @NonNull ImageView bannerImage,
        @NonNull KButton firstButton, @NonNull LottieAnimationView animationView,
        @NonNull RecyclerView itemsList, @NonNull KButton secondButton,
        @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView footerText) {
        this.iconImage = iconImage;
        this.bannerImage = bannerImage;
        this.firstButton = firstButton;
        this.animationView = animationView;
        this.itemsList = itemsList;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

  /**
   * Before the icon is attached, getRootView gives back the icon itself, so the root returned
   * depends on when this is called.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return iconImage.getRootView();
  }
}
