package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.emoji2.widget.EmojiTextView;

import androidx.viewbinding.ViewBinding;

public final class EmojiLabelBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    /**
     * Only the first view handed in is kept, as the binding's root.
     */
    public EmojiLabelBinding(@NonNull EmojiTextView root) {
    this.firstView = root;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
