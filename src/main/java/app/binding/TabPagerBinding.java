/*
 * Binds a tabbed screen's two buttons, scroll container, tab strip, title and subtitle, pager and
 * a nested CreditCardBinding into public final fields fixed at construction. getRoot reaches the
 * top of the hierarchy from the first button, so it reports the tree that button belongs to.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.KButton;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final KButton firstButton;

  @NonNull
  public final KButton secondButton;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final CreditCardBinding sectionBlock;

  /**
   * The tab strip and the pager are stored independently. This class neither links them nor gives
   * the pager an adapter, so any link between them has to be made by the code using this binding.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public TabPagerBinding(@NonNull KButton firstButton,
      @NonNull KButton secondButton, @NonNull NestedScrollView scrollContainer,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull CreditCardBinding sectionBlock,
      @NonNull ViewPager2 viewPager) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.scrollContainer = scrollContainer;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.sectionBlock = sectionBlock;
    this.viewPager = viewPager;
  }

  /**
   * While detached, this is the button's topmost ancestor. Once attached, getRootView returns the
   * window's root view.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return firstButton.getRootView();
  }
}
