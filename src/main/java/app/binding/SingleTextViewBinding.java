package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class SingleTextViewBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  public SingleTextViewBinding(@NonNull TextView rootView) {
    this.firstView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
