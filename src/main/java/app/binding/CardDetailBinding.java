/*
 * Holds direct references to the views of one card-style detail screen, so callers reach each view
 * through a field instead of looking it up by id. The constructor receives every view already
 * built and stores each in a public final field, so the references are fixed once the object
 * exists. Nothing here inflates, finds, lays out or changes a view. getRoot reports the top of the
 * hierarchy by climbing from the card view rather than by returning a stored root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.AnimatedGradientBorderView;
import eu.ralnovik.android.designsystem.KButton;

public final class CardDetailBinding implements ViewBinding {
  /**
   * The card view is the anchor that getRoot climbs from, so the root it reports is only
   * meaningful if this card belongs to the same tree as the other views.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Stored bare; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final KButton secondaryButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AnimatedGradientBorderView gradientBorder;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout containerLayout;

  public CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull HeaderView header, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView titleText, @NonNull KButton primaryButton,
      @NonNull LottieAnimationView animationView, @NonNull ImageView bannerImage,
      @NonNull RecyclerView itemList, @NonNull KButton secondaryButton,
      @NonNull AppCompatTextView subtitleText, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView valueText,
      @NonNull LinearLayout actionRow, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView captionText, @NonNull AnimatedGradientBorderView gradientBorder,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView hintText, @NonNull ImageView closeImage,
      @NonNull ConstraintLayout containerLayout) {
    this.cardView = cardView;
    this.header = header;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.animationView = animationView;
    this.bannerImage = bannerImage;
    this.itemList = itemList;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
    this.valueText = valueText;
    this.actionRow = actionRow;
    this.labelText = labelText;
    this.captionText = captionText;
    this.gradientBorder = gradientBorder;
    this.footerText = footerText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.closeImage = closeImage;
    this.containerLayout = containerLayout;
  }

  /**
   * getRootView depends on attachment. While the card's tree is detached, it walks the parents to
   * the topmost one. Once the tree is attached to a window, it returns that window's root view, so
   * the result can change over the binding's life.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return cardView.getRootView();
  }
}
