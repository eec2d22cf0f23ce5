/*
 * Gives typed access to the views of a settings card: buttons, icon buttons, rows, sections,
 * dividers, spacers, a switch, text views, an embedded Compose view, an animation view and a
 * nested CreditCardBinding. The constructor receives every piece already built and stores each in
 * a public final field in parameter order, so the references never change after construction.
 * Nothing here inflates, lays out or listens to the views. getRoot climbs from the card root to
 * find the top of the hierarchy rather than returning a stored root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KSwitch;

public final class SettingsBinding implements ViewBinding {
  /**
   * getRoot does not return this view directly. It returns what getRootView yields from it, which
   * is this card only while the card has no parent view.
   */
  @NonNull
  public final CardView cardRoot;

  /**
   * Stored as passed. This class does not relate it to cardRoot, and getRoot never consults it.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final KButton secondaryButton;

  @NonNull
  public final LinearLayout rowOne;

  /**
   * A ComposeView shows nothing until content is set on it. This class sets none, so its
   * composable content must come from the code that uses the binding.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageButton leftIconButton;

  @NonNull
  public final ImageButton rightIconButton;

  @NonNull
  public final KButton actionButtonOne;

  @NonNull
  public final KButton actionButtonTwo;

  @NonNull
  public final View dividerOne;

  /**
   * A nested binding object, not a view, held as the same instance that was passed in.
   */
  @NonNull
  public final CreditCardBinding sectionBlock;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final ConstraintLayout layoutFour;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  /**
   * These six Space views take room in the layout but draw nothing; they are kept as fields like
   * any other view.
   */
  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceTwo;

  @NonNull
  public final Space spaceThree;

  @NonNull
  public final Space spaceFour;

  @NonNull
  public final Space spaceFive;

  @NonNull
  public final Space spaceSix;

  @NonNull
  public final KSwitch toggleSwitch;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  /**
   * The three value fields are plain TextView, while the titles and labels are AppCompatTextView,
   * so AppCompat-specific members are reachable only through the latter.
   */
  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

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

  /**
   * Each parameter is copied to the field of the same name, one line per field. Many parameters
   * share a type: five dividers of type View, six Space views and eight AppCompatTextView labels.
   * A call that swaps two of them still compiles and binds the wrong view silently.
   */
  public SettingsBinding(@NonNull CardView cardRoot,
      @NonNull ConstraintLayout constraintRoot, @NonNull KButton primaryButton,
      @NonNull ConstraintLayout sectionOne, @NonNull ConstraintLayout sectionTwo,
      @NonNull KButton secondaryButton, @NonNull LinearLayout rowOne,
      @NonNull ComposeView composeView, @NonNull ImageButton leftIconButton,
      @NonNull ImageButton rightIconButton, @NonNull KButton actionButtonOne,
      @NonNull KButton actionButtonTwo, @NonNull View dividerOne, @NonNull CreditCardBinding sectionBlock,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree,
      @NonNull ConstraintLayout layoutFour, @NonNull LinearLayout rowFour,
      @NonNull ImageView iconImage, @NonNull LottieAnimationView animationView,
      @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour,
      @NonNull View dividerFive, @NonNull Space spaceOne, @NonNull Space spaceTwo,
      @NonNull Space spaceThree, @NonNull Space spaceFour, @NonNull Space spaceFive,
      @NonNull Space spaceSix, @NonNull KSwitch toggleSwitch, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView captionText,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelFour,
      @NonNull AppCompatTextView labelFive, @NonNull AppCompatTextView labelSix,
      @NonNull AppCompatTextView labelSeven, @NonNull AppCompatTextView labelEight) {
    this.cardRoot = cardRoot;
    this.constraintRoot = constraintRoot;
    this.primaryButton = primaryButton;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.secondaryButton = secondaryButton;
    this.rowOne = rowOne;
    this.composeView = composeView;
    this.leftIconButton = leftIconButton;
    this.rightIconButton = rightIconButton;
    this.actionButtonOne = actionButtonOne;
    this.actionButtonTwo = actionButtonTwo;
    this.dividerOne = dividerOne;
    this.sectionBlock = sectionBlock;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.layoutFour = layoutFour;
    this.rowFour = rowFour;
    this.iconImage = iconImage;
    this.animationView = animationView;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.spaceThree = spaceThree;
    this.spaceFour = spaceFour;
    this.spaceFive = spaceFive;
    this.spaceSix = spaceSix;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
  }

  /**
   * With the tree attached to a window, getRootView returns that window's root view. Detached, it
   * walks the parents up from the card root to the topmost one, which is the card itself when it
   * has no parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return cardRoot.getRootView();
  }
}
