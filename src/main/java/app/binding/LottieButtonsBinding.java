package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.designsystem.KButton;

/**
 * Only the frame and the two buttons are kept. The other twelve constructor arguments are accepted
 * so callers can pass every view, but they are not stored.
 */
public final class LottieButtonsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final KButton firstButton;
    @NonNull
    public final KButton secondButton;

    /**
     * The two KButton arguments map to firstButton and secondButton in that order.
     */
    public LottieButtonsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull KButton kButton, @NonNull KButton kButton2, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatImageView appCompatImageView, @NonNull LottieAnimationView lottieAnimationView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatTextView appCompatTextView5, @NonNull LottieAnimationView lottieAnimationView2, @NonNull View view2) {
        this.frameLayout = frameLayout;
        this.firstButton = kButton;
        this.secondButton = kButton2;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return frameLayout.getRootView();
  }
}
