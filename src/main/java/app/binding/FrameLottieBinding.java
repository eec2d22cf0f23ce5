package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import u8.a_2;

/**
 * CoordinatorLayout root with a FrameLayout container and a Lottie animation view.
 */
public final class FrameLottieBinding implements a_2 {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LottieAnimationView animationView;

  public FrameLottieBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.animationView = animationView;
  }
}
