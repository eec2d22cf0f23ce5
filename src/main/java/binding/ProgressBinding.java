package binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final LinearProgressIndicator progress;

    public ProgressBinding(@NonNull LinearProgressIndicator progress) {
        this.progress = progress;
    }

    @NonNull
    public static binding.ProgressBinding bind(@NonNull View rootView) {
        // The root view itself must be the progress indicator, or the cast throws
        // ClassCastException.
        return new binding.ProgressBinding((LinearProgressIndicator) rootView);
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return progress.getRootView();
  }
}
