/*
 * Groups two nested objects with a Lottie animation view and two text views for one status layout,
 * storing each as given. There is no root field. getRoot climbs from the animation view when
 * called, so its answer depends on where that view sits at that moment.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import binding.AnimationOptions;
import binding.IconGridBinding;
import androidx.viewbinding.ViewBinding;

public final class AnimatedStatusBinding implements ViewBinding {

    @NonNull
    public final IconGridBinding sourceState;
    @NonNull
    public final AnimationOptions optionsState;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * titleText and subtitleText share a type, so only their order here keeps them apart. Swapping
     * them compiles and fills the wrong fields.
     */
    public AnimatedStatusBinding(
        @NonNull IconGridBinding sourceState,
        @NonNull AnimationOptions optionsState,
        @NonNull LottieAnimationView animation,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.sourceState = sourceState;
        this.optionsState = optionsState;
        this.animation = animation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return animation.getRootView();
  }
}
