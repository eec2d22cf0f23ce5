package binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import bindingsupport.LayoutBinding;

public final class ProgressBinding implements LayoutBinding {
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
}
