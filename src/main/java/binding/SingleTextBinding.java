package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    /**
     * Only the first view handed in is kept, as the binding's root.
     */
    public SingleTextBinding(@NonNull TextView root) {
    this.firstView = root;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
