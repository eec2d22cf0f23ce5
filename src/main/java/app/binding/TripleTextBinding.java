/*
 * Holds a ConstraintLayout root and three text views handed in by the caller. getRoot returns the
 * root with its own type, so no cast is needed.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TripleTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    /**
     * The three texts share a type, so only argument order tells them apart.
     */
    public TripleTextBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText,
        @NonNull AppCompatTextView thirdText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
