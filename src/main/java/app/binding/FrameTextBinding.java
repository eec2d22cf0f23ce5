package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Keeps only the text view. The FrameLayout argument is accepted but not stored.
 */
public final class FrameTextBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView textView;

    public FrameTextBinding(@NonNull FrameLayout frameLayout, @NonNull AppCompatTextView appCompatTextView) {
        this.textView = appCompatTextView;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return textView.getRootView();
  }
}
