package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only a root layout and one label. Both are fixed at construction.
 */
public final class CardBinding implements ViewBinding {
  @NonNull

  public final ConstraintLayout root;

  @NonNull

  public final TextView label;

  public CardBinding(

      @NonNull ConstraintLayout root,

      @NonNull TextView label) {

    this.root = root;

    this.label = label;

  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
