/*
 * Holds a paged screen's title, next button, ViewPager2, header, Lottie animation, three images
 * and a ProgressBinding named indicators. Fields are final and assigned once, so a new set of
 * views needs a new object. getRoot climbs from titleText, the first argument.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class OnboardingPagerBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final KButton nextButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * Stores the ProgressBinding instance passed in; its members are reached through this field.
   */
  @NonNull
  public final ProgressBinding indicators;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageCenter;

  @NonNull
  public final ImageView imageRight;

  /**
   * imageLeft, imageCenter and imageRight share the ImageView type, so their order at the call
   * site is all that tells them apart.
   */
  public OnboardingPagerBinding(@NonNull AppCompatTextView titleText, @NonNull KButton nextButton,
      @NonNull ViewPager2 pager, @NonNull HeaderView header,
      @NonNull LottieAnimationView animation, @NonNull ProgressBinding indicators,
      @NonNull ImageView imageLeft, @NonNull ImageView imageCenter,
      @NonNull ImageView imageRight) {
    this.titleText = titleText;
    this.nextButton = nextButton;
    this.pager = pager;
    this.header = header;
    this.animation = animation;
    this.indicators = indicators;
    this.imageLeft = imageLeft;
    this.imageCenter = imageCenter;
    this.imageRight = imageRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return titleText.getRootView();
  }
}
