package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import viewbinding.ViewBinding;

/**
 * Keeps no field; every argument is dropped after construction, so the views are not reachable
 * through this binding.
 */
public final class LottieCardBinding implements ViewBinding {
    public LottieCardBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView icon, @NonNull View divider,
        @NonNull ImageView image, @NonNull TextView firstText, @NonNull TextView secondText,
        @NonNull ImageView logo, @NonNull LottieAnimationView animationView,
        @NonNull ImageView badge, @NonNull ConstraintLayout contentLayout,
        @NonNull AppCompatTextView titleText) {
    }
}
