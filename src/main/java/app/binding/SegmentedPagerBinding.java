package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import eu.ralnovik.android.designsystem.KSegmentedControl;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a segmented control with a ViewPager2, each exposed as its own field.
 */
public final class SegmentedPagerBinding implements ViewBinding {
  @NonNull
  public final KSegmentedControl segmentedControl;

  @NonNull
  public final ViewPager2 pager;

  public SegmentedPagerBinding(@NonNull KSegmentedControl segmentedControl,
      @NonNull ViewPager2 pager) {
    this.segmentedControl = segmentedControl;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return segmentedControl.getRootView();
  }
}
