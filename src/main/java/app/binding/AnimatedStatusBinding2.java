/*
 * Groups a status screen's views: a continue button, three Lottie animation views and three texts.
 * The constructor stores them as given and checks nothing, so the caller must supply views from
 * one inflated hierarchy. getRoot derives its answer from the button.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class AnimatedStatusBinding2 implements ViewBinding {
  @NonNull
  public final KButton continueButton;

  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final LottieAnimationView iconAnimation;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView messageText;

  public AnimatedStatusBinding2(@NonNull KButton continueButton,
      @NonNull LottieAnimationView successAnimation,
      @NonNull LottieAnimationView progressAnimation, @NonNull LottieAnimationView iconAnimation,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView messageText) {
    this.continueButton = continueButton;
    this.successAnimation = successAnimation;
    this.progressAnimation = progressAnimation;
    this.iconAnimation = iconAnimation;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
  }

  /**
   * getRootView climbs to the topmost view of the hierarchy the button is in, so once attached the
   * result can be a window-level ancestor rather than this screen's own top view.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return continueButton.getRootView();
  }
}
