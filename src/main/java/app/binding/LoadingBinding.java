/*
 * Binds a loading layout: bind looks up three children by id in turn. If all three exist, it
 * builds the binding from them; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LottieAnimationView progress;
    public LoadingBinding(@NonNull final ConstraintLayout root, @NonNull final ImageView image, @NonNull final LottieAnimationView progress) {
        this.root = root;
        this.image = image;
        this.progress = progress;
    }

    @NonNull
    public static LoadingBinding bind(@NonNull final View view) {
        // _viewId tracks the current lookup, so a missing imageView, for instance, leaves it at
        // R.id.imageView for the message.
        int _viewId;
        _viewId = R.id.button;
        ConstraintLayout buttonView = (ConstraintLayout) ViewBindings.findChildViewById(view, _viewId);
        if (buttonView != null) {
            _viewId = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, _viewId);
            if (imageView != null) {
                _viewId = R.id.progressBar;
                LottieAnimationView progressView = (LottieAnimationView) ViewBindings.findChildViewById(view, _viewId);
                if (progressView != null) {
                    // The ConstraintLayout found under R.id.button becomes the binding's root; the
                    // view passed to bind is not stored.
                    return new LoadingBinding(buttonView, imageView, progressView);
                }
            }
        }
        Resources _res = view.getResources();
        String resourceName = _res.getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  /**
   * Returns that child ConstraintLayout, not the view given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
