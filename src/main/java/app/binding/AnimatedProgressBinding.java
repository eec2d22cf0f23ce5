/*
 * Groups eight views (two Lottie animations, a button, two images, a progress indicator and two
 * texts) so callers reach them through final fields instead of looking each up by id. The
 * constructor only stores what it receives, so creating the views and passing them in the right
 * order is the caller's job. getRoot then works out a root from introAnimation each time it is
 * called.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class AnimatedProgressBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView introAnimation;

  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final KButton actionButton;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  public AnimatedProgressBinding(@NonNull LottieAnimationView introAnimation,
      @NonNull LottieAnimationView successAnimation, @NonNull KButton actionButton,
      @NonNull AppCompatImageView leftImage, @NonNull AppCompatImageView rightImage,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView descriptionText) {
    this.introAnimation = introAnimation;
    this.successAnimation = successAnimation;
    this.actionButton = actionButton;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  /**
   * getRootView walks up the parents. Before attachment the result is introAnimation's highest
   * detached ancestor, or the view itself if it has no parent. Once attached, it is the window's
   * top view.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return introAnimation.getRootView();
  }
}
