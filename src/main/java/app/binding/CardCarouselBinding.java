/*
 * Binds a coordinator layout root to the views it is given: two images, an action button, a card,
 * a pager, an animation and a title. The constructor only stores them. getRoot narrows its return
 * type to CoordinatorLayout, so callers can use layout-specific methods without a cast.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class CardCarouselBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final KButton actionButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * imageOne and imageTwo share a type and must be passed in that order. A swap compiles but
     * exchanges the fields.
     */
    public CardCarouselBinding(
        @NonNull CoordinatorLayout rootLayout,
        @NonNull AppCompatImageView imageOne,
        @NonNull AppCompatImageView imageTwo,
        @NonNull KButton actionButton,
        @NonNull CardView cardView,
        @NonNull ViewPager2 viewPager,
        @NonNull LottieAnimationView animation,
        @NonNull AppCompatTextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.viewPager = viewPager;
        this.animation = animation;
        this.titleText = titleText;
    }

  /**
   * This is a covariant override: returning CoordinatorLayout still satisfies the View return type
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }
}
