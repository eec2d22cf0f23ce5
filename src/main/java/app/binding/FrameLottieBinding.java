/*
 * Holds a CoordinatorLayout root, a FrameLayout and a Lottie animation view, all set once by the
 * constructor. Nothing is looked up by id here, and getRoot returns the coordinator exactly as it
 * was passed in.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;

public final class FrameLottieBinding implements ViewBinding {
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
