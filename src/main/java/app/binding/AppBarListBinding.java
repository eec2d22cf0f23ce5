/*
 * Collects a coordinator layout, its app bar and toolbar, a RecyclerView and an empty-state text
 * so screen code reaches them through fields. No root is stored; getRoot computes one from
 * coordinatorLayout on every call.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class AppBarListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView emptyText;

  public AppBarListBinding(@NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView emptyText) {
    this.coordinatorLayout = coordinatorLayout;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  /**
   * Once the layout sits in a window, this can return a view above coordinatorLayout. Before that,
   * it returns coordinatorLayout itself if it has no parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return coordinatorLayout.getRootView();
  }
}
