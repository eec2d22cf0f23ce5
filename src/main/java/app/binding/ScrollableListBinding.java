/*
 * Groups an outer scroll view, a header, an inner scroll view and a RecyclerView, which the
 * constructor stores unchecked. getRoot climbs from the outer scroll view rather than keeping a
 * root.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;

public final class ScrollableListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final RecyclerView list;

  /**
   * Both scroll views share a type, so swapping the first and third arguments compiles and
   * exchanges scrollView with contentScroll.
   */
  public ScrollableListBinding(@NonNull NestedScrollView scrollView, @NonNull HeaderView header,
      @NonNull NestedScrollView contentScroll, @NonNull RecyclerView list) {
    this.scrollView = scrollView;
    this.header = header;
    this.contentScroll = contentScroll;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return scrollView.getRootView();
  }
}
