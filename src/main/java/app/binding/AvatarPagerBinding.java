/*
 * Bundles a screen's constraint root, an avatar, two icons, a title, a ViewPager2 and a nested
 * CardTabsBinding for its toolbar section. This class stores its root, so getRoot returns exactly
 * the ConstraintLayout passed in, whatever its attachment state. The return type is narrowed to
 * ConstraintLayout so callers need no cast.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import eu.ralnovik.android.common.ui.view.AvatarView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class AvatarPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * Kept as the whole CardTabsBinding object passed in, so that section's own members are reached
   * through this field.
   */
  @NonNull
  public final CardTabsBinding toolbarSection;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ViewPager2 pager;

  public AvatarPagerBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull CardTabsBinding toolbarSection, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull AppCompatTextView titleText,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.toolbarSection = toolbarSection;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
