/*
 * Holds the eleven views of a collapsing-toolbar screen, from the coordinator root down to its
 * scroll view, list, refresh layout and texts, all passed in ready-made. Only the constructor
 * fills the fields and they are final, so the set of views is fixed for the binding's life;
 * swapping a view means building a new binding.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorScreenBinding2 implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Each argument goes to the field of the same name; nothing here checks for null, so a null
     * argument surfaces only when that field is used.
     */
    public CoordinatorScreenBinding2(@NonNull CoordinatorLayout rootLayout,
        @NonNull NestedScrollView scrollView, @NonNull AppCompatImageView coverImage,
        @NonNull LinearLayout contentLayout, @NonNull RecyclerView itemsList,
        @NonNull SwipeRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar,
        @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView footerText) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.itemsList = itemsList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

  /**
   * Overrides getRoot with the narrower CoordinatorLayout return type, so callers can use the
   * root's coordinator features without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }
}
