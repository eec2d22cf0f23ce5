package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import u8.a_2;

/**
 * The root argument is dropped and no field is kept.
 */
public final class LayoutOnlyBinding3 implements a_2 {
  public LayoutOnlyBinding3(@NonNull ConstraintLayout rootView) {
  }
}
