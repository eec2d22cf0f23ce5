package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Keeps only the text view. The FrameLayout argument is accepted but not stored.
 */
public final class FrameTextBinding implements viewbinding.ViewBinding {
    @NonNull
    public final AppCompatTextView textView;

    public FrameTextBinding(@NonNull FrameLayout frameLayout, @NonNull AppCompatTextView appCompatTextView) {
        this.textView = appCompatTextView;
    }
}
