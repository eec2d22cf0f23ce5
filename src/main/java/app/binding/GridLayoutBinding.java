/*
 * Wraps one GridLayout that serves as both the only bound view and the root returned by getRoot.
 */
package app.binding;

import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GridLayoutBinding implements ViewBinding {
  @NonNull
  public final GridLayout rootView;

  public GridLayoutBinding(@NonNull GridLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }
}
