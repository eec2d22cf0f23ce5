package app.binding;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import binding.LayoutBinding;
import eu.ralnovik.android.designsystem.KStory;

/**
 * Holds a KStory view and a Lottie animation view.
 */
public final class StoryAnimationBinding implements LayoutBinding {
  @NonNull
  public final KStory storyView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * The two arguments have distinct types, so their order cannot be mixed up.
   */
  public StoryAnimationBinding(@NonNull KStory storyView,
      @NonNull LottieAnimationView animationView) {
    this.storyView = storyView;
    this.animationView = animationView;
  }

}
