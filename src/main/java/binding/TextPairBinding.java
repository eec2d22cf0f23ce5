package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the title and subtitle text views of one layout.
 */
public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    public TextPairBinding(@NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return titleText.getRootView();
  }
}
