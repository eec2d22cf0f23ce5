/*
 * Holds thirty-eight views of a profile screen under a CoordinatorLayout root. They include an app
 * bar, a toolbar, an avatar, image views, groups, sub-layouts, a Compose host, a list, a scroll
 * view, a text field, a Lottie animation and many labels. Each one is passed to the constructor
 * and stored as a final public field; nothing is looked up by id here. getRoot returns the
 * coordinator as given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KStarterTextField;
import androidx.viewbinding.ViewBinding;

public final class ProfileScreenBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * AppBarLayout needs a CoordinatorLayout parent for its scroll-linked behavior.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so hiding one of
   * these four Groups hides its members together.
   */
  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final Group groupThree;

  @NonNull
  public final Group groupFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final AvatarView avatarView;

  /**
   * These five sub-layouts and contentLayout all share the ConstraintLayout type, so only the
   * constructor's argument order tells them apart.
   */
  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final ConstraintLayout layoutFour;

  @NonNull
  public final ConstraintLayout layoutFive;

  /**
   * ComposeView hosts Jetpack Compose content inside this view hierarchy; this class sets no
   * content on it.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * NestedScrollView accepts exactly one direct child and scrolls it, working with nested
   * scrolling parents.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Space spacer;

  @NonNull
  public final KStarterTextField starterTextField;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Eleven labels, numbered one to eleven and all AppCompatTextView; what each one shows is
   * decided only by its position in the constructor.
   */
  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final AppCompatTextView labelSix;

  @NonNull
  public final AppCompatTextView labelSeven;

  @NonNull
  public final AppCompatTextView labelEight;

  @NonNull
  public final AppCompatTextView labelNine;

  @NonNull
  public final AppCompatTextView labelTen;

  @NonNull
  public final AppCompatTextView labelEleven;

  /**
   * Assigns each of the thirty-eight parameters to the field of the same name, in declaration
   * order. The parameters come in runs of the same type, such as four Groups, five layouts and
   * eleven labels, so a swapped argument compiles and silently binds the wrong view.
   */
  public ProfileScreenBinding2(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentLayout, @NonNull Group groupOne, @NonNull Group groupTwo,
      @NonNull Group groupThree, @NonNull Group groupFour, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull AvatarView avatarView,
      @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
      @NonNull ConstraintLayout layoutThree, @NonNull ConstraintLayout layoutFour,
      @NonNull ConstraintLayout layoutFive, @NonNull ComposeView composeView,
      @NonNull AppCompatTextView headerText, @NonNull LinearLayout linearContent,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView recyclerList,
      @NonNull NestedScrollView scrollContent, @NonNull View divider, @NonNull Space spacer,
      @NonNull KStarterTextField starterTextField, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour, @NonNull AppCompatTextView labelFive,
      @NonNull AppCompatTextView labelSix, @NonNull AppCompatTextView labelSeven,
      @NonNull AppCompatTextView labelEight, @NonNull AppCompatTextView labelNine,
      @NonNull AppCompatTextView labelTen, @NonNull AppCompatTextView labelEleven) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.groupThree = groupThree;
    this.groupFour = groupFour;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.avatarView = avatarView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.composeView = composeView;
    this.headerText = headerText;
    this.linearContent = linearContent;
    this.animationView = animationView;
    this.recyclerList = recyclerList;
    this.scrollContent = scrollContent;
    this.divider = divider;
    this.spacer = spacer;
    this.starterTextField = starterTextField;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
  }

  /**
   * Returns the coordinator unchanged; the other thirty-seven fields are reached directly.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
