/*
 * Holds a constraint layout root and nine child views: a continue button, a logo, an inner content
 * layout, a tab layout, a toolbar, three text views and a pager. The constructor assigns each
 * field once. getRoot returns the stored root typed as ConstraintLayout.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class MainTabsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final KButton continueButton;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * root and contentLayout are both ConstraintLayout, and the three text views share a type. The
     * order must be kept: swapping root with contentLayout compiles, and getRoot would then return
     * the inner layout.
     */
    public MainTabsBinding(
        @NonNull ConstraintLayout root,
        @NonNull KButton continueButton,
        @NonNull ImageView logo,
        @NonNull ConstraintLayout contentLayout,
        @NonNull TabLayout tabLayout,
        @NonNull MaterialToolbar toolbar,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView actionText,
        @NonNull ViewPager2 viewPager
    ) {
        this.root = root;
        this.continueButton = continueButton;
        this.logo = logo;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.viewPager = viewPager;
    }

  /**
   * Returns the first constructor argument, not contentLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
