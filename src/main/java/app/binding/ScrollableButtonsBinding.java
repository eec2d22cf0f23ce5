/*
 * Groups two buttons, a nested scroll view and two nested bindings, a ChevronRowBinding and a
 * BankDetailsBinding, into one binding built from caller-supplied parts. The nested bindings can
 * be produced by their own bind methods, which fail with NullPointerException if their required
 * views are absent.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import eu.ralnovik.android.designsystem.KButton;

public final class ScrollableButtonsBinding implements ViewBinding {
    @NonNull
    public final KButton firstButton;
    @NonNull
    public final KButton secondButton;
    @NonNull
    public final ChevronRowBinding chevronRow;
    @NonNull
    public final BankDetailsBinding bankDetails;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The two buttons are assigned by position: kButton to firstButton and kButton2 to
     * secondButton.
     */
    public ScrollableButtonsBinding(@NonNull KButton kButton, @NonNull KButton kButton2, @NonNull ChevronRowBinding chevronRowBinding, @NonNull BankDetailsBinding bankDetailsBinding, @NonNull NestedScrollView nestedScrollView) {
        this.firstButton = kButton;
        this.secondButton = kButton2;
        this.chevronRow = chevronRowBinding;
        this.bankDetails = bankDetailsBinding;
        this.scrollView = nestedScrollView;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return firstButton.getRootView();
  }
}
