/*
 * Stores an app bar, a segmented control and a ViewPager2 supplied by the caller. Nothing here
 * links the control to the pager, and getRoot climbs from the app bar.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import eu.ralnovik.android.designsystem.KSegmentedControl;

public final class TabsPagerBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final KSegmentedControl segmentedControl;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Each argument goes to the field of its own type, so argument order cannot mix them up; all
     * three are annotated non-null.
     */
    public TabsPagerBinding(@NonNull AppBarLayout appBarLayout, @NonNull KSegmentedControl kSegmentedControl, @NonNull ViewPager2 viewPager2) {
        this.appBarLayout = appBarLayout;
        this.segmentedControl = kSegmentedControl;
        this.viewPager = viewPager2;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return appBarLayout.getRootView();
  }
}
