/*
 * Holds a search screen's header, text field, animation, result list, segmented control and pager.
 * The constructor is the only entry point and stores each view once. getRoot starts from the
 * header, so it yields the header itself while detached and its topmost ancestor once attached.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KSegmentedControl;
import androidx.viewbinding.ViewBinding;

public final class SearchBinding implements ViewBinding {
  @NonNull
  public final HeaderView header;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final KSegmentedControl segmentedControl;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Fields are assigned in parameter order, and none is checked or transformed.
   */
  public SearchBinding(@NonNull HeaderView header, @NonNull EditText searchField,
      @NonNull LottieAnimationView animation, @NonNull RecyclerView list,
      @NonNull KSegmentedControl segmentedControl, @NonNull ViewPager2 pager) {
    this.header = header;
    this.searchField = searchField;
    this.animation = animation;
    this.list = list;
    this.segmentedControl = segmentedControl;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
