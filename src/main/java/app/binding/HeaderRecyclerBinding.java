/*
 * Stores a header, a button, two recycler views and five text views passed in by the caller. The
 * constructor only assigns them, and getRoot reads the header's topmost ancestor.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

public final class HeaderRecyclerBinding implements ViewBinding {
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final KButton button;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;
    @NonNull
    public final AppCompatTextView fourthTextView;
    @NonNull
    public final AppCompatTextView fifthTextView;

    /**
     * Recycler views and text views are matched to fields purely by position: recyclerView to
     * firstRecyclerView, recyclerView2 to secondRecyclerView, and appCompatTextView through
     * appCompatTextView5 to firstTextView through fifthTextView. Reordering same-typed arguments
     * at a call site compiles but swaps the views.
     */
    public HeaderRecyclerBinding(@NonNull HeaderView headerView, @NonNull KButton kButton, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatTextView appCompatTextView5) {
        this.headerView = headerView;
        this.button = kButton;
        this.firstRecyclerView = recyclerView;
        this.secondRecyclerView = recyclerView2;
        this.firstTextView = appCompatTextView;
        this.secondTextView = appCompatTextView2;
        this.thirdTextView = appCompatTextView3;
        this.fourthTextView = appCompatTextView4;
        this.fifthTextView = appCompatTextView5;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return headerView.getRootView();
  }
}
