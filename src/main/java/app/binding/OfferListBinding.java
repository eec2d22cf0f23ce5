/*
 * Holds the views of an offer-choice screen handed in by the caller: a header, a description, an
 * action button, an animation, two offer radio buttons, a radio group and a list. No root is
 * passed, so getRoot climbs from the header to the top of its hierarchy.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup;
import eu.ralnovik.android.designsystem.radiogroup.radiobutton.OfferRadioButton;
import androidx.viewbinding.ViewBinding;

public final class OfferListBinding implements ViewBinding {
    @NonNull
    public final HeaderView header;

    @NonNull
    public final KButton actionButton;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * firstOffer and secondOffer share a type, so the constructor's argument order alone decides
     * which is which.
     */
    @NonNull
    public final OfferRadioButton firstOffer;

    @NonNull
    public final OfferRadioButton secondOffer;

    @NonNull
    public final RecyclerView offersList;

    /**
     * Held alongside the two offer buttons; nothing here links them to the group, so any grouping
     * comes from the layout or other code.
     */
    @NonNull
    public final KRadioGroup offerGroup;

    @NonNull
    public final AppCompatTextView descriptionText;

    public OfferListBinding(@NonNull HeaderView header, @NonNull KButton actionButton,
        @NonNull LottieAnimationView animationView, @NonNull OfferRadioButton firstOffer,
        @NonNull OfferRadioButton secondOffer, @NonNull RecyclerView offersList,
        @NonNull KRadioGroup offerGroup, @NonNull AppCompatTextView descriptionText) {
        this.header = header;
        this.actionButton = actionButton;
        this.animationView = animationView;
        this.firstOffer = firstOffer;
        this.secondOffer = secondOffer;
        this.offersList = offersList;
        this.offerGroup = offerGroup;
        this.descriptionText = descriptionText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
