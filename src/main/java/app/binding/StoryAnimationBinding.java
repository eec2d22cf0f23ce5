package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.KStory;

/**
 * Holds a KStory view and a Lottie animation view.
 */
public final class StoryAnimationBinding implements ViewBinding {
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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return storyView.getRootView();
  }
}
