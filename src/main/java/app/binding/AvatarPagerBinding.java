package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import eu.ralnovik.android.common.ui.view.AvatarView;

import views.Binding;

/**
 * Binding for an avatar, title, icons on both sides, a pager and a nested toolbar binding.
 * leftIcon and rightIcon share a type and must not be swapped.
 */
@SuppressWarnings("ALL")
public final class AvatarPagerBinding implements Binding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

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
}
