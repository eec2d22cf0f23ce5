package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class LottieCardBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    public LottieCardBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView icon, @NonNull View divider,
        @NonNull ImageView image, @NonNull TextView firstText, @NonNull TextView secondText,
        @NonNull ImageView logo, @NonNull LottieAnimationView animationView,
        @NonNull ImageView badge, @NonNull ConstraintLayout contentLayout,
        @NonNull AppCompatTextView titleText) {
    this.firstView = rootLayout;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
