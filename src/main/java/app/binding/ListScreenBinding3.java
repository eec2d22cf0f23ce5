/*
 * Holds a list screen's title, nested CardBannerBinding header, container, list and empty-state
 * text, all passed in; no lookup or inflation happens here.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding3 implements ViewBinding {
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final CardBannerBinding header;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final AppCompatTextView emptyView;
    /**
     * The header is a binding, not a view, so it is held only as a reference.
     */
    public ListScreenBinding3(@NonNull final AppCompatTextView titleView, @NonNull final CardBannerBinding header, @NonNull final LinearLayout container, @NonNull final RecyclerView list, @NonNull final AppCompatTextView emptyView) {
        this.titleView = titleView;
        this.header = header;
        this.container = container;
        this.list = list;
        this.emptyView = emptyView;
    }

  /**
   * The root is found by walking up from the title view; the container and the header binding are
   * not consulted.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return titleView.getRootView();
  }
}
