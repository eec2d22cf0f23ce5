package app.binding;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import eu.ralnovik.android.designsystem.KSegmentedControl;
import views.Binding;

/**
 * Pairs a segmented control with a ViewPager2, each exposed as its own field.
 */
public final class SegmentedPagerBinding implements Binding {
  @NonNull
  public final KSegmentedControl segmentedControl;

  @NonNull
  public final ViewPager2 pager;

  public SegmentedPagerBinding(@NonNull KSegmentedControl segmentedControl,
      @NonNull ViewPager2 pager) {
    this.segmentedControl = segmentedControl;
    this.pager = pager;
  }
}
