package app.binding;

import android.widget.GridLayout;

import androidx.annotation.NonNull;
import u8.a_2;

/**
 * Holds only the root GridLayout.
 */
public final class GridLayoutBinding implements a_2 {
  @NonNull
  public final GridLayout rootView;

  public GridLayoutBinding(@NonNull GridLayout rootView) {
    this.rootView = rootView;
  }
}
