/*
 * Holds direct references to an action card's views: the card, a header, an icon, four text views,
 * an action button and a Lottie loading animation. The caller hands all of them to the single
 * constructor. Nothing is looked up or inflated here, so the caller must already own a view
 * hierarchy that contains these views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a card with action button and image.
 */
public final class ActionCardBinding2 implements ViewBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final KButton actionButton;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * The parameters come in a different order from the field declarations: the button and the
     * animation come before the four texts. Positional callers must follow this signature, not the
     * field list.
     */
    public ActionCardBinding2(@NonNull CardView cardView,
                               @NonNull HeaderView headerView,
                               @NonNull ImageView iconImage,
                               @NonNull KButton actionButton,
                               @NonNull LottieAnimationView loadingAnimation,
                               @NonNull AppCompatTextView titleText,
                               @NonNull AppCompatTextView subtitleText,
                               @NonNull AppCompatTextView detailText,
                               @NonNull AppCompatTextView footerText) {
        this.cardView = cardView;
        this.headerView = headerView;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.loadingAnimation = loadingAnimation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

  /**
   * Before the card is attached to a parent, getRootView returns the card itself. Afterwards it
   * returns the top of whatever hierarchy the card is in at call time.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return cardView.getRootView();
  }
}
