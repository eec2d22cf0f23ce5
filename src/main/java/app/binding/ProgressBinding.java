/*
 * Binds a layout holding one progress bar: bind finds the bar by id and requires the passed view
 * to be a FrameLayout. Only the bar is kept, and the root is derived from its parent later.
 */
package app.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import eu.ralnovik.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final ProgressBar onboardingProgressBar;
    public ProgressBinding(@NonNull final ProgressBar onboardingProgressBar) {
        this.onboardingProgressBar = onboardingProgressBar;
    }

    @NonNull
    public static ProgressBinding bind(@NonNull final View view) {
        // If the bar is missing, the exception names onboardingProgressBar, the only id looked up.
        int _viewId;
        _viewId = R.id.onboardingProgressBar;
        ProgressBar progressView = (ProgressBar) ViewBindings.findChildViewById(view, _viewId);
        if (progressView != null) {
            // The root view is expected to be a FrameLayout
            FrameLayout root = (FrameLayout) view;
            return new ProgressBinding(progressView);
        }
        Resources _res = view.getResources();
        String resourceName = _res.getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  /**
   * If the bar has been detached, getParent returns null, the instanceof check fails and the bar
   * itself is returned.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the progress bar's parent (the bound FrameLayout) stands for it.
    return onboardingProgressBar.getParent() instanceof View ? (View) onboardingProgressBar.getParent() : onboardingProgressBar;
  }
}
