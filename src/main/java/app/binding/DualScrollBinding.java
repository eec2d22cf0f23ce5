/*
 * Holds a root layout with two buttons, a list, a title and two separate nested scroll views, all
 * passed in by the caller. getRoot hands back the root layout with its ConstraintLayout type.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class DualScrollBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final KButton firstButton;

    @NonNull
    public final KButton secondButton;

    @NonNull
    public final NestedScrollView firstScrollView;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final NestedScrollView secondScrollView;

    /**
     * Fields follow the parameter order exactly. The two scroll views share a type, so swapping
     * firstScrollView and secondScrollView at a call site would compile and go unnoticed.
     */
    public DualScrollBinding(@NonNull ConstraintLayout rootLayout, @NonNull KButton firstButton,
        @NonNull KButton secondButton, @NonNull NestedScrollView firstScrollView,
        @NonNull RecyclerView itemsList, @NonNull AppCompatTextView titleText,
        @NonNull NestedScrollView secondScrollView) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstScrollView = firstScrollView;
        this.itemsList = itemsList;
        this.titleText = titleText;
        this.secondScrollView = secondScrollView;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
