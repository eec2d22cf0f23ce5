/*
 * Holds a ConstraintLayout root and one label text view; bind casts the given view and finds the
 * label under it by ID.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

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

  /** Binds item_offboarding_benefits: its root and the benefit's label. */
  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // findViewById searches rootView itself and all its descendants. The cast throws
    // ClassCastException if rootView is not a ConstraintLayout.
    return new CardBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.label));
  }
}
