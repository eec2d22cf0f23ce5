/*
 * Pairs a root constraint layout with a second constraint layout, both given to the constructor.
 * getRoot returns the first one unchanged.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for two constraint layouts.
 */
public final class TwoLayoutsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout secondaryLayout;

    public TwoLayoutsBinding(@NonNull ConstraintLayout rootView, 
                                 @NonNull ConstraintLayout secondaryLayout) {
        this.rootView = rootView;
        this.secondaryLayout = secondaryLayout;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
