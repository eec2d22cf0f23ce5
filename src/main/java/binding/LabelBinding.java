package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    /**
     * The root view is kept as the binding's root.
     */
    public LabelBinding(@NonNull AppCompatTextView root) {
    this.firstView = root;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
