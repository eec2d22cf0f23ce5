/*
 * Maps a credit card layout's views to typed fields: the constraint-layout root, the card frame,
 * network logos, status groups with their icons and texts, background and lock images, and holder
 * and number texts. bind walks seventeen id lookups under the given root in a nested chain,
 * entering each step only if the previous view was found. When all succeed, it builds the binding
 * from fifteen of those views plus the root cast to ConstraintLayout. If any lookup returns null,
 * control falls out of the nesting, and id, updated before every lookup, names the missing view in
 * a NullPointerException.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a credit card.
 */
public final class CreditCardBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to ConstraintLayout, and getRoot returns it unchanged.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView cardInfo;

    @NonNull
    public final ImageView cardNetworkMastercard;

    @NonNull
    public final ImageView cardNetworkVisa;

    @NonNull
    public final CardView cardView;

    /**
     * The field is a ConstraintLayout Group. Setting its visibility applies to every view the
     * group references.
     */
    @NonNull
    public final Group expirationStatusGroup;

    @NonNull
    public final Group virtualCardGroup;

    /**
     * This field is typed as a plain View, and bind does no cast for it, so any view class under
     * R.id.iv_expiration_status is accepted.
     */
    @NonNull
    public final View expirationStatusIcon;

    /**
     * Like expirationStatusIcon, this accepts any view class under R.id.iv_virtual_card, because
     * no cast is done.
     */
    @NonNull
    public final View virtualCardIcon;

    @NonNull
    public final ImageView kardLogo;

    /**
     * bind finds this view under R.id.layout_background.
     */
    @NonNull
    public final AppCompatImageView backgroundImage;

    /**
     * bind finds this view under R.id.lockedVirtualCard.
     */
    @NonNull
    public final ImageView lockedVirtualCardIcon;

    @NonNull
    public final AppCompatTextView textCreditCardHolder;

    @NonNull
    public final AppCompatTextView textCreditCardNumber;

    @NonNull
    public final TextView expirationStatusText;

    @NonNull
    public final TextView virtualCardText;

    public CreditCardBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatImageView cardInfo,
                              @NonNull ImageView cardNetworkMastercard,
                              @NonNull ImageView cardNetworkVisa,
                              @NonNull CardView cardView,
                              @NonNull Group expirationStatusGroup,
                              @NonNull Group virtualCardGroup,
                              @NonNull View expirationStatusIcon,
                              @NonNull View virtualCardIcon,
                              @NonNull ImageView kardLogo,
                              @NonNull AppCompatImageView backgroundImage,
                              @NonNull ImageView lockedVirtualCardIcon,
                              @NonNull AppCompatTextView textCreditCardHolder,
                              @NonNull AppCompatTextView textCreditCardNumber,
                              @NonNull TextView expirationStatusText,
                              @NonNull TextView virtualCardText) {
        this.rootView = rootView;
        this.cardInfo = cardInfo;
        this.cardNetworkMastercard = cardNetworkMastercard;
        this.cardNetworkVisa = cardNetworkVisa;
        this.cardView = cardView;
        this.expirationStatusGroup = expirationStatusGroup;
        this.virtualCardGroup = virtualCardGroup;
        this.expirationStatusIcon = expirationStatusIcon;
        this.virtualCardIcon = virtualCardIcon;
        this.kardLogo = kardLogo;
        this.backgroundImage = backgroundImage;
        this.lockedVirtualCardIcon = lockedVirtualCardIcon;
        this.textCreditCardHolder = textCreditCardHolder;
        this.textCreditCardNumber = textCreditCardNumber;
        this.expirationStatusText = expirationStatusText;
        this.virtualCardText = virtualCardText;
    }

    @NonNull
    public static CreditCardBinding bind(@NonNull View rootView) {
        // id starts at the first lookup's id and is reassigned before each later lookup, so on
        // failure it holds the id that came back null.
        int id = R.id.card_info;
        // The cast applies to whatever view is found. A view of another class under this id throws
        // ClassCastException rather than the missing-view error.
        AppCompatImageView cardInfo = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.card_info);
        if (cardInfo != null) {
            id = R.id.card_network_mastercard;
            ImageView cardNetworkMastercard = (ImageView)ViewBindings.findChildViewById(rootView, R.id.card_network_mastercard);
            if (cardNetworkMastercard != null) {
                id = R.id.card_network_visa;
                ImageView cardNetworkVisa = (ImageView)ViewBindings.findChildViewById(rootView, R.id.card_network_visa);
                if (cardNetworkVisa != null) {
                    id = R.id.card_view;
                    // The card frame is the fourth required view. If it is missing, the chain
                    // stops here before any group is looked up.
                    CardView cardView = (CardView)ViewBindings.findChildViewById(rootView, R.id.card_view);
                    if (cardView != null) {
                        id = R.id.group_expiration_status;
                        Group expirationStatusGroup = (Group)ViewBindings.findChildViewById(rootView, R.id.group_expiration_status);
                        if (expirationStatusGroup != null) {
                            id = R.id.group_virtual_card;
                            Group virtualCardGroup = (Group)ViewBindings.findChildViewById(rootView, R.id.group_virtual_card);
                            if (virtualCardGroup != null) {
                                id = R.id.iv_expiration_status;
                                // There is no cast here, so any View subclass satisfies this
                                // lookup.
                                View expirationStatusIcon = ViewBindings.findChildViewById(rootView, R.id.iv_expiration_status);
                                if (expirationStatusIcon != null) {
                                    id = R.id.iv_virtual_card;
                                    View virtualCardIcon = ViewBindings.findChildViewById(rootView, R.id.iv_virtual_card);
                                    if (virtualCardIcon != null) {
                                        id = R.id.kard_logo;
                                        ImageView kardLogo = (ImageView)ViewBindings.findChildViewById(rootView, R.id.kard_logo);
                                        if (kardLogo != null) {
                                            id = R.id.layout_background;
                                            AppCompatImageView backgroundImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.layout_background);
                                            if (backgroundImage != null) {
                                                id = R.id.layoutCreditCard;
                                                // This view must be present and be a
                                                // ConstraintLayout, or bind fails and names
                                                // R.id.layoutCreditCard. It does not receive a field
                                                // of its own.
                                                ConstraintLayout layoutCreditCard = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.layoutCreditCard);
                                                if (layoutCreditCard != null) {
                                                    id = R.id.lockedVirtualCard;
                                                    ImageView lockedVirtualCardIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.lockedVirtualCard);
                                                    if (lockedVirtualCardIcon != null) {
                                                        id = R.id.space_virtual_card;
                                                        // The androidx.legacy Space must also be present. If
                                                        // it is absent, binding fails and names
                                                        // R.id.space_virtual_card.
                                                        Space virtualCardSpace = (Space)ViewBindings.findChildViewById(rootView, R.id.space_virtual_card);
                                                        if (virtualCardSpace != null) {
                                                            id = R.id.textCreditCardHolder;
                                                            AppCompatTextView textCreditCardHolder = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.textCreditCardHolder);
                                                            if (textCreditCardHolder != null) {
                                                                id = R.id.textCreditCardNumber;
                                                                AppCompatTextView textCreditCardNumber = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.textCreditCardNumber);
                                                                if (textCreditCardNumber != null) {
                                                                    id = R.id.tv_expiration_status;
                                                                    TextView expirationStatusText = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_expiration_status);
                                                                    if (expirationStatusText != null) {
                                                                        id = R.id.tv_virtual_card;
                                                                        TextView virtualCardText = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_virtual_card);
                                                                        if (virtualCardText != null) {
                                                                            // This line is reached only when all seventeen
                                                                            // lookups succeeded. The root cast requires the
                                                                            // layout's top element to be a ConstraintLayout.
                                                                            return new CreditCardBinding((ConstraintLayout)rootView, cardInfo, cardNetworkMastercard, cardNetworkVisa, cardView, expirationStatusGroup, virtualCardGroup, expirationStatusIcon, virtualCardIcon, kardLogo, backgroundImage, lockedVirtualCardIcon, textCreditCardHolder, textCreditCardNumber, expirationStatusText, virtualCardText);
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

        // This is the shared failure path. For example, if card_view is missing, id was last set
        // to R.id.card_view, and the message ends with its name in package:id/card_view form.
        String resourceName = rootView.getResources().getResourceName(id);
        // The NullPointerException is unchecked, so bind's signature declares nothing. A layout
        // missing any required view aborts binding at runtime.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
