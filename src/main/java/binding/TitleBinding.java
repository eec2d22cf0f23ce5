package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the single text view of one layout.
 */
public final class TitleBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView text;

    public TitleBinding(@NonNull AppCompatTextView text) {
        this.text = text;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return text.getRootView();
  }
}
