package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;

import eu.ralnovik.android.R;

import viewbinding.ViewBinding;
import viewbinding.ViewFinder;

/**
 * Binding for a credit card.
 */
public final class CreditCardBinding implements ViewBinding {
    /**
     * Passed in by bind as the cast root view, so the root must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView cardInfoIcon;

    @NonNull
    public final ImageView mastercardLogo;

    @NonNull
    public final ImageView visaLogo;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final Group expirationStatusGroup;

    @NonNull
    public final Group virtualCardGroup;

    /**
     * Typed as plain View, so any view class under this ID is accepted without a cast.
     */
    @NonNull
    public final View expirationStatusIcon;

    @NonNull
    public final View virtualCardIcon;

    @NonNull
    public final ImageView brandLogo;

    @NonNull
    public final AppCompatImageView backgroundImage;

    @NonNull
    public final ImageView lockedVirtualCardIcon;

    @NonNull
    public final AppCompatTextView cardHolderText;

    @NonNull
    public final AppCompatTextView cardNumberText;

    @NonNull
    public final TextView expirationStatusText;

    @NonNull
    public final TextView virtualCardText;

    /**
     * Several parameters share a type (ImageView, Group, View, TextView); order must match bind,
     * or views end up swapped without any compile error.
     */
    public CreditCardBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatImageView cardInfoIcon,
                              @NonNull ImageView mastercardLogo,
                              @NonNull ImageView visaLogo,
                              @NonNull CardView cardView,
                              @NonNull Group expirationStatusGroup,
                              @NonNull Group virtualCardGroup,
                              @NonNull View expirationStatusIcon,
                              @NonNull View virtualCardIcon,
                              @NonNull ImageView brandLogo,
                              @NonNull AppCompatImageView backgroundImage,
                              @NonNull ImageView lockedVirtualCardIcon,
                              @NonNull AppCompatTextView cardHolderText,
                              @NonNull AppCompatTextView cardNumberText,
                              @NonNull TextView expirationStatusText,
                              @NonNull TextView virtualCardText) {
        this.rootView = rootView;
        this.cardInfoIcon = cardInfoIcon;
        this.mastercardLogo = mastercardLogo;
        this.visaLogo = visaLogo;
        this.cardView = cardView;
        this.expirationStatusGroup = expirationStatusGroup;
        this.virtualCardGroup = virtualCardGroup;
        this.expirationStatusIcon = expirationStatusIcon;
        this.virtualCardIcon = virtualCardIcon;
        this.brandLogo = brandLogo;
        this.backgroundImage = backgroundImage;
        this.lockedVirtualCardIcon = lockedVirtualCardIcon;
        this.cardHolderText = cardHolderText;
        this.cardNumberText = cardNumberText;
        this.expirationStatusText = expirationStatusText;
        this.virtualCardText = virtualCardText;
    }

    /**
     * Looks up sixteen children in a fixed order and throws on the first missing one.
     * layoutCreditCard and virtualCardSpace must exist but are not stored.
     */
    @NonNull
    public static CreditCardBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that the failure message names the first missing view.
        int id = R.id.card_info;
        AppCompatImageView cardInfoIcon = (AppCompatImageView)ViewFinder.find(R.id.card_info, rootView);
        if (cardInfoIcon != null) {
            id = R.id.card_network_mastercard;
            ImageView mastercardLogo = (ImageView)ViewFinder.find(R.id.card_network_mastercard, rootView);
            if (mastercardLogo != null) {
                id = R.id.card_network_visa;
                ImageView visaLogo = (ImageView)ViewFinder.find(R.id.card_network_visa, rootView);
                if (visaLogo != null) {
                    id = R.id.card_view;
                    CardView cardView = (CardView)ViewFinder.find(R.id.card_view, rootView);
                    if (cardView != null) {
                        id = R.id.group_expiration_status;
                        Group expirationStatusGroup = (Group)ViewFinder.find(R.id.group_expiration_status, rootView);
                        if (expirationStatusGroup != null) {
                            id = R.id.group_virtual_card;
                            Group virtualCardGroup = (Group)ViewFinder.find(R.id.group_virtual_card, rootView);
                            if (virtualCardGroup != null) {
                                id = R.id.iv_expiration_status;
                                View expirationStatusIcon = ViewFinder.find(R.id.iv_expiration_status, rootView);
                                if (expirationStatusIcon != null) {
                                    id = R.id.iv_virtual_card;
                                    View virtualCardIcon = ViewFinder.find(R.id.iv_virtual_card, rootView);
                                    if (virtualCardIcon != null) {
                                        id = R.id.kard_logo;
                                        ImageView brandLogo = (ImageView)ViewFinder.find(R.id.kard_logo, rootView);
                                        if (brandLogo != null) {
                                            id = R.id.layout_background;
                                            AppCompatImageView backgroundImage = (AppCompatImageView)ViewFinder.find(R.id.layout_background, rootView);
                                            if (backgroundImage != null) {
                                                id = R.id.layoutCreditCard;
                                                // Only checked for presence; its reference is
                                                // discarded after this test.
                                                ConstraintLayout layoutCreditCard = (ConstraintLayout)ViewFinder.find(R.id.layoutCreditCard, rootView);
                                                if (layoutCreditCard != null) {
                                                    id = R.id.lockedVirtualCard;
                                                    ImageView lockedVirtualCardIcon = (ImageView)ViewFinder.find(R.id.lockedVirtualCard, rootView);
                                                    if (lockedVirtualCardIcon != null) {
                                                        id = R.id.space_virtual_card;
                                                        // Required like the others, even though the binding
                                                        // does not keep it.
                                                        Space virtualCardSpace = (Space)ViewFinder.find(R.id.space_virtual_card, rootView);
                                                        if (virtualCardSpace != null) {
                                                            id = R.id.textCreditCardHolder;
                                                            AppCompatTextView cardHolderText = (AppCompatTextView)ViewFinder.find(R.id.textCreditCardHolder, rootView);
                                                            if (cardHolderText != null) {
                                                                id = R.id.textCreditCardNumber;
                                                                AppCompatTextView cardNumberText = (AppCompatTextView)ViewFinder.find(R.id.textCreditCardNumber, rootView);
                                                                if (cardNumberText != null) {
                                                                    id = R.id.tv_expiration_status;
                                                                    TextView expirationStatusText = (TextView)ViewFinder.find(R.id.tv_expiration_status, rootView);
                                                                    if (expirationStatusText != null) {
                                                                        id = R.id.tv_virtual_card;
                                                                        TextView virtualCardText = (TextView)ViewFinder.find(R.id.tv_virtual_card, rootView);
                                                                        if (virtualCardText != null) {
                                                                            // The root cast throws ClassCastException only once
                                                                            // all children have been found, so a wrong root type
                                                                            // surfaces after the presence checks.
                                                                            return new CreditCardBinding((ConstraintLayout)rootView, cardInfoIcon, mastercardLogo, visaLogo, cardView, expirationStatusGroup, virtualCardGroup, expirationStatusIcon, virtualCardIcon, brandLogo, backgroundImage, lockedVirtualCardIcon, cardHolderText, cardNumberText, expirationStatusText, virtualCardText);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a null lookup; id identifies the view that was missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
