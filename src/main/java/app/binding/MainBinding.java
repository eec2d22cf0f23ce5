/*
 * Holds the root constraint layout of a screen with a bottom navigation bar and a ViewPager2, all
 * passed in by the caller. getRoot returns the root unchanged, typed as ConstraintLayout, so
 * callers need no cast.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout with bottom navigation and a view pager.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * No lookups happen here, so the caller must pass views from the same hierarchy.
     */
    public MainBinding(@NonNull ConstraintLayout rootView,
                        @NonNull BottomNavigationView bottomNavigation,
                        @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.viewPager = viewPager;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
