/*
 * Holds a root view together with an image, a loader animation, a switch and two text views. It
 * finds nothing itself, so the caller must look the views up and pass them in the constructor's
 * parameter order.
 */
package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * KSwitch's views (view_kswitch): icon, loader, switch, title and subtitle. KSwitch looks them up
 * itself and passes itself as the root, then them in this order.
 */
public final class ToggleBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatImageView ivKswitch;
    @NonNull
    public final LottieAnimationView loaderKswitch;
    @NonNull
    public final SwitchCompat switchKswitch;
    @NonNull
    public final AppCompatTextView tvKswitch;
    @NonNull
    public final AppCompatTextView tvKswitchSubtitle;

    /**
     * Nothing is looked up or null-checked here, unlike the bind methods of the other bindings.
     * Any view the caller passes is stored exactly as given.
     */
    public ToggleBinding(@NonNull View rootView, @NonNull AppCompatImageView ivKswitch, @NonNull LottieAnimationView loaderKswitch,
                         @NonNull SwitchCompat switchKswitch, @NonNull AppCompatTextView tvKswitch,
                         @NonNull AppCompatTextView tvKswitchSubtitle) {
        this.rootView = rootView;
        this.ivKswitch = ivKswitch;
        this.loaderKswitch = loaderKswitch;
        this.switchKswitch = switchKswitch;
        this.tvKswitch = tvKswitch;
        this.tvKswitchSubtitle = tvKswitchSubtitle;
    }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view was passed as the root, with no narrower type than View.
    return rootView;
  }
}
