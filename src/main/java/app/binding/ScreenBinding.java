/*
 * Gathers the views of a refreshable list screen with a segmented control, passed in already
 * found; nothing is looked up or inflated here, and getRoot hands back the stored layout
 * unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KSegmentedControl;
import androidx.viewbinding.ViewBinding;

/**
 * The CoordinatorLayout root passed to the constructor is kept privately; the seven child views
 * become public fields. Callers still have to supply a root.
 */
public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final KButton actionButton;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final KSegmentedControl segmentedControl;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final AppCompatTextView emptyText;
    /**
     * The root comes first, then the children in field order.
     */
    public ScreenBinding(@NonNull final CoordinatorLayout root, @NonNull final KButton actionButton, @NonNull final HeaderView header, @NonNull final LinearLayout container, @NonNull final RecyclerView list, @NonNull final KSegmentedControl segmentedControl, @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final AppCompatTextView emptyText) {
        this.rootView = root;
        this.actionButton = actionButton;
        this.header = header;
        this.container = container;
        this.list = list;
        this.segmentedControl = segmentedControl;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }

  /**
   * Unlike the bindings that derive a root from a child, this returns the exact layout given to
   * the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
