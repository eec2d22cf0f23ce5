package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a pager with tabbed navigation.
 */
public final class TabbedPagerBinding implements ViewBinding {
    /**
     * Button, pager and tabs are held separately, with no root field.
     */
    @NonNull
    public final KButton actionButton;
    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Stores the references without validation.
     */
    public TabbedPagerBinding(@NonNull KButton actionButton, @NonNull ViewPager pager, @NonNull TabLayout tabLayout) {
        this.actionButton = actionButton;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
