/*
 * Shows a list of payment cards in a RecyclerView, in three forms: a virtual card, a physical
 * card, and a physical card still being set up. ListAdapter compares each submitted list with
 * CardDiffCallback. getItemViewType turns the item's subtype into an int code, onCreateViewHolder
 * turns that code back into a matching holder, and onBindViewHolder passes the item to that
 * holder's bind. All three holders inflate the same CardItemBinding layout, and RecyclerView
 * reuses holders for later items of the same type. For that reason each bind sets the visibility,
 * text and listeners of almost every view itself. appTheme is the adapter's only state, and it is
 * only read when building the Compose delivery status.
 */
package app.cards

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.color.ColorCompat
import app.cards.CardItemBinding
import app.delivery.card.CardDeliveryScreen
import app.extensions.fromHtml
import app.extensions.fromHtmlResource
import app.extensions.setSafeOnClickListener
import app.theme2.AppTheme
import app.ui.text.UiText
import app.ui.text3.dpToPx
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import app.util.DateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import java.util.Locale

/**
 * Adapter over CardListItem. appTheme is stored once and wrapped around the CardDeliveryScreen
 * content that ChildCardViewHolder puts in composeViewDeliveryStatus.
 */
class CardListAdapter(
    val appTheme: AppTheme,
) : ListAdapter<CardListItem, CardListAdapter.CardViewHolder>(
    CardDiffCallback
) {

    /**
     * Tells DiffUtil which rows are the same card and whether a row needs rebinding after
     * submitList.
     */
    object CardDiffCallback : DiffUtil.ItemCallback<CardListItem>() {
        override fun areItemsTheSame(oldItem: CardListItem, newItem: CardListItem): Boolean {
            // Identity rests only on cardId. If an item changes subtype but keeps its id, DiffUtil
            // treats it as the same row with changed contents. RecyclerView then sees the new view
            // type from getItemViewType and binds that row with a holder of the matching class.
            return oldItem.cardId == newItem.cardId
        }

        override fun areContentsTheSame(oldItem: CardListItem, newItem: CardListItem): Boolean {
            // Uses CardListItem's own equals. When this returns true, onBindViewHolder is not
            // called again for the row, so a change that equals ignores leaves the old views in
            // place.
            return oldItem == newItem
        }
    }

    /**
     * The codes 0, 1 and 2 must stay in step with the branches of onCreateViewHolder. The when has
     * no else yet still yields an Int, so these three subtypes are every CardListItem, and adding
     * a subtype will not compile until it gets a code here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CardListItem.Virtual -> 0
            is CardListItem.Physical -> 1
            is CardListItem.PhysicalBeingSetup -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // Code 1 builds ChildCardViewHolder and code 2 builds WaitingViewHolder. Code 0, and any
        // other value, falls to the else branch and builds VirtualCardViewHolder.
        return when (viewType) {
            // Each branch inflates without attaching to the parent (false), because RecyclerView
            // adds the item view itself.
            1 -> {
                ChildCardViewHolder(
                    CardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            2 -> {
                WaitingViewHolder(
                    CardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                VirtualCardViewHolder(
                    CardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * The holder was created for this position's view type, so its bind receives the subtype it
     * requires.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = getItem(position)
        // If the codes in getItemViewType and onCreateViewHolder ever stop matching, the require
        // at the top of bind throws IllegalArgumentException here.
        holder.bind(card)
    }

    /**
     * Draws a PhysicalBeingSetup item as a placeholder card. It shows a title, a message, an
     * ask-parent button and an edit-custo button, and hides the card details.
     */
    inner class WaitingViewHolder(val binding: CardItemBinding) :
        CardViewHolder(binding.root) {
        override fun bind(uim: CardListItem) {
            // Besides checking the type, require smart-casts uim, so onAskParentClick,
            // onEditCustoClick, cardDesign and cardScheme can be used below without casts.
            require(uim is CardListItem.PhysicalBeingSetup)
            // The layout is shared with the other holders, so every view this state does not use
            // is hidden explicitly. A recycled holder would otherwise keep what an earlier bind
            // left visible.
            binding.apply {
                pinArrow.isVisible = false
                pinLoading.isVisible = false
                btnShareCusto.isVisible = false
                layoutGpayParent.isVisible = false
                layoutGpayTeenUnder.isVisible = false
                googlePayBtnOver.isVisible = false
                tvTitle.isVisible = true
                // Inside root.apply, this is the root CardView, so context comes from it. That is
                // why the views are named through binding. explicitly.
                root.apply {
                    binding.tvTitle.text =
                        context.getString(R.string.teen_open_app_card_waiting_parent_title)
                    binding.tvSubtitle.isVisible = true
                    binding.tvSubtitle.text =
                        context.getString(R.string.teen_open_app_card_waiting_parent_msg)
                    binding.spaceBtnValidate.isVisible = true
                    binding.btnValidate.isVisible = true
                    binding.btnValidate.text =
                        context.getString(R.string.teen_open_app_card_waiting_parent_cta)
                    // Here the primary button asks a parent to act rather than order a card. The
                    // lambda captures this uim, so a later rebind replaces it with the new item's
                    // callback.
                    binding.btnValidate.setSafeOnClickListener { uim.onAskParentClick() }
                    binding.btnEditCusto.isVisible = true
                    binding.btnEditCusto.setSafeOnClickListener { uim.onEditCustoClick() }
                    binding.tvSubtitleSecondaryParent.isVisible = false
                    binding.spaceTvSubtitleSecondaryParent.isVisible = false
                    binding.composeViewDeliveryStatus.isVisible = false
                    binding.tvGpayWarn.isVisible = false
                    binding.switchFreezeCard.isVisible = false
                    binding.layoutExpiration.isVisible = false
                }

                // Sets up the card preview. The card background is made transparent so the
                // illustration loaded into backgroundImage shows through.
                binding.layoutCard.apply {
                    cardInfo.isVisible = false
                    expirationStatusGroup.isVisible = false
                    cardView.setCardBackgroundColor(
                        ColorCompat.getColor(
                            root.resources,
                            R.color.transparent
                        )
                    )

                    // The image is always set, but whether the icon is shown depends on showVisa
                    // just below.
                    cardNetworkMastercard.setImageResource(R.drawable.ic_mastercard)
                    cardNetworkVisa.apply {
                        // A BLACK design gets the white ic_visa_white logo; every other design,
                        // including a null one, gets the black logo. Design and scheme are plain
                        // strings compared with the enum constants' names.
                        if (uim.cardDesign == Card.Design.BLACK.name) {
                            setImageResource(R.drawable.ic_visa_white)
                        } else {
                            setImageResource(R.drawable.ic_visa_black)
                        }
                    }
                    // True only when the scheme string equals Card.Scheme.VISA.name. A null or any
                    // other scheme shows cardNetworkMastercard instead, so exactly one network
                    // icon is visible.
                    val showVisa = uim.cardScheme == Card.Scheme.VISA.name

                    cardNetworkMastercard.isVisible = !showVisa
                    cardNetworkVisa.isVisible = showVisa

                    // Clears any tint so kardLogo shows the drawable's own colours.
                    kardLogo.imageTintList = null
                    expirationStatusIcon.isVisible = false
                    // Chooses the logo and the illustration together. For example, PINK gives the
                    // black logo with the pink illustration, SILVER gives the black logo with
                    // illustration_card_list_black, and BLACK, null or any other value gives the
                    // white logo with the white illustration.
                    val bgDrawableResId = when (uim.cardDesign) {
                        Card.Design.PINK.name -> {
                            kardLogo.setImageResource(R.drawable.kard_logo_black)
                            R.drawable.illustration_card_list_pink
                        }

                        Card.Design.SILVER.name -> {
                            kardLogo.setImageResource(R.drawable.kard_logo_black)
                            R.drawable.illustration_card_list_black
                        }

                        else -> {
                            kardLogo.setImageResource(R.drawable.kard_logo_white)
                            R.drawable.illustration_card_list_white
                        }
                    }

                    // Glide loads the drawable resource into backgroundImage with corners rounded
                    // by 16 dp, which dpToPx converts to pixels for this device.
                    itemView.context.let { context ->
                        Glide.with(context)
                            .load(bgDrawableResId)
                            .transform(RoundedCorners(dpToPx(16)))
                            .into(backgroundImage)
                    }

                    ContextCompat.getColor(
                        root.context,
                        resolveAttrResourceId(
                            if (uim.cardDesign == Card.Design.BLACK.name) {
                                R.attr.kColor_backgroundWhite
                            } else {
                                R.attr.kColor_backgroundBlack_1
                            }, root.context
                        )
                    )
                    // isInvisible hides the holder name and number but keeps their space, so the
                    // card keeps the same height as an activated card.
                    textCreditCardHolder.isInvisible = true
                    textCreditCardNumber.isInvisible = true
                    // The lock icon marks the card as not usable yet.
                    lockedVirtualCardIcon.isVisible = true
                }
                // These rows after the card preview (activation info, view code, the separators,
                // share custo and the spacers) are hidden for the waiting state.
                layoutActivationInfo.isVisible = false
                btnViewCode.isVisible = false
                separatorTop.isVisible = false
                btnShareCusto.isVisible = false
                separatorBottom.isVisible = false
                spaceGpayParent.isVisible = false
                spaceExpiration.isVisible = false
                spaceGpayTeen.isVisible = false
            }
        }
    }

    /**
     * Draws a CardListItem.Physical. The layout depends on four facts about the item. cardExist
     * false means a card can be ordered. cardExist true with no cardActivatedAt means the card is
     * on its way, and delivery status is shown. cardActivatedAt set means the card is active and
     * its actions are shown. expirationStatus adds an expired or soon-expired block on top.
     */
    inner class ChildCardViewHolder(val binding: CardItemBinding) :
        CardViewHolder(binding.root) {

        override fun bind(uim: CardListItem) {
            require(uim is CardListItem.Physical)
            binding.apply {
                // The primary button's click handler turns on its loading state, and that state
                // stays with the reused view. Every bind therefore resets it to false first.
                btnValidate.setLoading(false)
                pinArrow.apply {
                    isVisible = uim.pinArrowVisible
                }
                pinLoading.apply {
                    isVisible = uim.pinLoadingVisible
                }
                btnViewCode.apply {
                    // Viewing the card numbers needs an activation date and a status that is not
                    // Expired. A SoonExpired card still shows the button.
                    isVisible =
                        uim.cardActivatedAt != null && uim.expirationStatus !is CardListItem.ExpirationStatus.Expired
                }

                btnCardLost.setOnSafeClickListener(SubtitleCopyLambda(uim))
                // Each callback takes a String id, so a null cardId is passed as an empty string.
                btnViewCode.setSafeOnClickListener { uim.onViewNumbersClick(uim.cardId ?: "") }
                btnValidate.apply {
                    setLoading(false)
                }
                btnSettings.setSafeOnClickListener { uim.onOpenSettingsClick(uim.cardId ?: "") }
                // All four values are non-null Strings in the callback, so each null field is sent
                // as an empty string.
                btnShareCusto.setSafeOnClickListener { uim.onShareCustoClick(uim.cardId ?: "", uim.cardDesign ?: "", uim.cardCusto ?: "", uim.cardScheme ?: "") }
                layoutGpayParent.apply {
                    isVisible = false
                }
                layoutGpayTeenUnder.apply {
                    isVisible = false
                }
                googlePayBtnOver.apply {
                    isVisible = false
                }
                // tvTitle, tvSubtitle, btnValidate and spaceBtnValidate start out visible only
                // while no card exists. The secondary-parent branch and the not-activated branch
                // below can hide them again.
                tvTitle.apply {
                    isVisible = !uim.cardExist
                }
                tvSubtitle.apply {
                    isVisible = !uim.cardExist
                }
                btnValidate.apply {
                    isVisible = !uim.cardExist
                }

                spaceBtnValidate.apply {
                    isVisible = !uim.cardExist
                }
                tvSubtitleSecondaryParent.apply {
                    // The secondary-parent note appears only while the card has still to be
                    // ordered.
                    isVisible =
                        !uim.cardExist && uim.isSecondaryParent
                }
                spaceTvSubtitleSecondaryParent.apply {
                    // Mirrors the note's visibility, so it must run after the note's visibility
                    // has been set.
                    isVisible = tvSubtitleSecondaryParent.isVisible
                }
                layoutVirtualInfo.apply {
                    // Shows the hint about using the virtual card whenever the item's
                    // showUseVirutalMsg flag is set, whatever the other states are.
                    isVisible = uim.showUseVirutalMsg
                }
                val safeChildName = uim.childName

                // Only parent items get tvVirtualInfo text set here, with the child's name as the
                // format argument.
                if (uim.isParent)
                    tvVirtualInfo.text =
                        root.context.getString(R.string.card_use_virtual_card_msg_parent, safeChildName)
                // maxReferralAmount is the format argument of the referral text.
                binding.tvShareCustoReferral.text =
                        root.context.getString(
                            R.string.child_cards_share_custo_referral,
                            uim.maxReferralAmount
                        )
                binding.tvCode.text =
                        root.resources.getString(R.string.child_cards_view_numbers)

                composeViewDeliveryStatus.apply {

                    // Delivery status is shown only for a card that exists, has no activation date
                    // and is not expired. Its content is filled in by the not-activated branch
                    // below.
                    isVisible =
                        uim.cardActivatedAt == null && uim.cardExist && uim.expirationStatus !is CardListItem.ExpirationStatus.Expired
                }

                switchFreezeCard.apply {
                    // The freeze switch only shows for an activated card that is not expired. A
                    // checked switch means isCardBlocked is true.
                    isVisible =
                        uim.cardActivatedAt != null && uim.expirationStatus !is CardListItem.ExpirationStatus.Expired
                    val isBlocked = uim.isCardBlocked

                    if (uim.cardActivatedAt != null) {
                        // The listener of the item bound before would take the new state for a tap.
                        setOnCheckedChangeListener(null)
                        // This runs while the listener is detached, so showing the stored state
                        // does not fire a freeze or unfreeze action.
                        setChecked(isBlocked)
                        // Attaches a listener built from this bind's uim, so a toggle acts on the
                        // card that is currently shown.
                        setOnCheckedChangeListener(CheckedChangeLambda(uim))
                    }
                }
                val scheme = uim.cardScheme

                // There are three cases. A secondary parent with no card gets the parent order
                // title and HTML message, but no order button, even though the button was shown
                // above. Any other item with no card gets a title, subtitle and button chosen by
                // role. An existing card with no activation date hides that whole block and shows
                // delivery status.
                if (!uim.cardExist && uim.isSecondaryParent) {
                    tvSubtitle.text =
                        String.fromHtmlResource(root.context, R.string.parent_settings_order_card_message)
                    tvTitle.setText(R.string.parent_settings_order_card_title)
                    btnValidate.isVisible = false
                } else {
                    if (!uim.cardExist) {
                        tvTitle.setText(
                            if (uim.isParent) {
                                R.string.parent_settings_order_card_title
                            } else {
                                R.string.order_card_title
                            }
                        )

                        val subTitle = if (uim.isParent) {
                            String.fromHtmlResource(root.context, R.string.parent_settings_order_card_message)
                        } else {
                            // For a teen, the subtitle is built from a format resource with the
                            // scheme string as its only argument, using an empty string when the
                            // scheme is null.
                            UiText.ResourceText(
                                R.string.order_card_subtitle_scheme,
                                listOf(UiText.ResourceText.TextArg.DynamicStringArg(scheme ?: ""))
                            ).getSpanned(root.context)
                        }
                        tvSubtitle.text = subTitle
                        btnValidate.text =
                            root.context.getString(R.string.parent_settings_order_card_cta)
                    } else {
                        // An activated existing card needs nothing in this block, because the
                        // title, subtitle and button were already hidden by the cardExist checks
                        // above.
                        if (uim.cardActivatedAt == null) {
                            tvTitle.isVisible = false
                            tvSubtitle.isVisible = false
                            btnValidate.isVisible = false
                            spaceBtnValidate.isVisible = false
                            // When cardDeliveryItem is null, setContent is not called here.
                            uim.cardDeliveryItem?.let { cardDeliveryUiModel ->
                                composeViewDeliveryStatus.setContent {
                                    // The delivery screen is drawn inside AppTheme with the
                                    // adapter's appTheme. This is the only place the adapter's
                                    // state is used.
                                    AppTheme(appTheme) {
                                        CardDeliveryScreen(
                                            uiModel = cardDeliveryUiModel
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Computed once because the expiration block, the card preview and the action rows
                // all branch on it.
                val isExpired = uim.expirationStatus is CardListItem.ExpirationStatus.Expired

                if (isExpired) {
                    layoutExpiration.apply {
                        // For both expired and soon-expired cards, the whole expiration block is
                        // shown only when the item's showReorder flag is set. Its texts are filled
                        // in either way.
                        isVisible = uim.showReorder
                    }
                    tvExpirationStatusTitle.text = root.resources.getString(
                        if (uim.isParent) R.string.card_expiration_status_expired_title_parent
                        else R.string.card_expiration_status_expired_title_teen
                    )

                    // Secondary parent is checked before parent. So an item with both
                    // isSecondaryParent and isParent true gets the secondary-parent subtitle. All
                    // three strings take the child's name.
                    tvExpirationStatusSubtitle.text = root.resources.getString(
                        when {
                            uim.isSecondaryParent -> R.string.card_expiration_status_expired_subtitle_secondary_parent
                            uim.isParent -> R.string.card_expiration_status_expired_subtitle_primary_parent
                            else -> R.string.card_expiration_status_expired_subtitle_teen
                        }, safeChildName
                    )

                    // The is-check lives in the local isExpired rather than a direct is test, so
                    // the Expired subtype is named by explicit casts. Inside this branch they
                    // cannot throw.
                    tvExpirationStatusReorderFees.apply {
                        isVisible =
                            (uim.expirationStatus as CardListItem.ExpirationStatus.Expired).fees != null
                    }

                    // The fee line is only shown and filled in when the Expired status carries
                    // fees. The fees value is the string's format argument.
                    if ((uim.expirationStatus as CardListItem.ExpirationStatus.Expired).fees != null) {
                        tvExpirationStatusReorderFees.text =
                            root.resources.getString(
                                if (uim.isParent) R.string.card_expiration_status_reorder_fee_parent
                                else R.string.card_expiration_status_reorder_fee_teen,
                                (uim.expirationStatus as CardListItem.ExpirationStatus.Expired).fees
                            )
                    }

                    // The reorder button is hidden for secondary parents. Its click passes the
                    // card id, or an empty string, to the status object's own callback.
                    kbuttonExpirationReorder.apply {
                        isVisible = !uim.isSecondaryParent
                        text = root.resources.getString(
                            if (uim.isParent) R.string.card_expiration_status_reorder_button_parent
                            else R.string.card_expiration_status_reorder_button_teen
                        )
                        setSafeOnClickListener { (uim.expirationStatus as CardListItem.ExpirationStatus.Expired).onExpirationStatusClick(uim.cardId ?: "") }
                    }
                } else if (uim.expirationStatus is CardListItem.ExpirationStatus.SoonExpired) {
                    layoutExpiration.apply {
                        isVisible = uim.showReorder
                    }

                    // The expiration date string is parsed by DateUtils.parseDate and then
                    // formatted with the device's local date format before being inserted into the
                    // title.
                    tvExpirationStatusTitle.text = root.resources.getString(
                        if (uim.isParent) R.string.card_expiration_status_soon_title_parent
                        else R.string.card_expiration_status_soon_title_teen,
                        DateUtils.getLocalDateFormat(binding.root.context)
                            .format(DateUtils.parseDate(uim.expirationStatus.expirationDate))
                    )

                    tvExpirationStatusSubtitle.text = root.resources.getString(
                        when {
                            uim.isSecondaryParent -> R.string.card_expiration_status_soon_subtitle_secondary_parent
                            uim.isParent -> R.string.card_expiration_status_soon_subtitle_primary_parent
                            else -> R.string.card_expiration_status_soon_subtitle_teen
                        }, safeChildName
                    )

                    // Here the direct is test smart-casts expirationStatus to SoonExpired, so fees
                    // and the callback are read without casts.
                    tvExpirationStatusReorderFees.apply {
                        isVisible = uim.expirationStatus.fees != null
                    }

                    if (uim.expirationStatus.fees != null) {
                        tvExpirationStatusReorderFees.text =
                            root.resources.getString(
                                if (uim.isParent) R.string.card_expiration_status_reorder_fee_parent
                                else R.string.card_expiration_status_reorder_fee_teen,
                                uim.expirationStatus.fees
                            )
                    }

                    kbuttonExpirationReorder.apply {
                        isVisible = !uim.isSecondaryParent
                        text = root.resources.getString(
                            if (uim.isParent) R.string.card_expiration_status_reorder_button_parent
                            else R.string.card_expiration_status_reorder_button_teen
                        )
                        setSafeOnClickListener { uim.expirationStatus.onExpirationStatusClick(uim.cardId ?: "") }
                    }
                } else {
                    // Any other status hides the whole expiration block.
                    layoutExpiration.apply {
                        isVisible = false
                    }
                }

                // A card with no activation date counts as not activated, whether or not it
                // exists.
                val notActivated = uim.cardActivatedAt == null
                layoutCard.apply {
                    cardInfo.isVisible = false
                    cardNetworkMastercard.isVisible = true
                    // Expired cards get the grey network icon and the expired label. Soon-expired
                    // cards get the normal icon and the soon label. Other cards hide the label
                    // group. The blocked branch further down can still replace the label text.
                    if (isExpired) {
                        cardNetworkMastercard.setImageResource(R.drawable.ic_mastercard_grey)
                        expirationStatusGroup.isVisible = true
                        expirationStatusText.text =
                            root.resources.getString(R.string.card_expiration_status_label_expired)
                    } else if (uim.expirationStatus is CardListItem.ExpirationStatus.SoonExpired) {
                        cardNetworkMastercard.setImageResource(R.drawable.ic_mastercard)
                        expirationStatusGroup.isVisible = true
                        expirationStatusText.text =
                            root.resources.getString(R.string.card_expiration_status_label_soon)
                    } else {
                        cardNetworkMastercard.setImageResource(R.drawable.ic_mastercard)
                        expirationStatusGroup.isVisible = false
                    }

                    // The black Visa logo is used only for an existing, non-expired, unblocked
                    // card whose design is not BLACK. For example, an active PINK card gets the
                    // black logo, and the same card once blocked gets the white logo, because the
                    // blocked illustration is drawn behind it.
                    if (uim.cardDesign != Card.Design.BLACK.name && uim.cardExist && !isExpired && !uim.isCardBlocked) {
                        cardNetworkVisa.setImageResource(R.drawable.ic_visa_black)
                    } else {
                        cardNetworkVisa.setImageResource(R.drawable.ic_visa_white)
                    }

                    // For a card not yet ordered, Visa shows only when the scheme equals VISA. For
                    // an existing card, anything but MASTERCARD shows Visa. For example, a null
                    // scheme shows the Mastercard icon before ordering and the Visa icon after.
                    val showVisa = if (!uim.cardExist) {
                        scheme == Card.Scheme.VISA.name
                    } else {
                        scheme != Card.Scheme.MASTERCARD.name
                    }
                    cardNetworkMastercard.isVisible = !showVisa
                    cardNetworkVisa.isVisible = showVisa

                    val backgroundColor = ColorCompat.getColor(
                        root.resources,
                        R.color.transparent
                    )

                    // The card background is transparent so the illustration set below is what the
                    // user sees.
                    cardView.setCardBackgroundColor(backgroundColor)

                    // The expired and blocked branches below tint the logo. Resetting the tint
                    // first keeps a tint from an earlier item off an active card that reuses this
                    // holder.
                    kardLogo.imageTintList = null
                    // Expired is checked before blocked. A card that is both gets the expired tint
                    // and illustration and keeps the expired label, not the blocked one. An
                    // unblocked, non-expired card is drawn by its design.
                    val bgDrawable = when {
                        isExpired -> {
                            kardLogo.setImageResource(R.drawable.kard_logo_black)
                            kardLogo.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    root.context,
                                    resolveAttrResourceId(
                                        R.attr.kColor_iconPrimaryOnColor,
                                        root.context
                                    )
                                )
                            )
                            expirationStatusIcon.setBackgroundTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        root.context,
                                        resolveAttrResourceId(
                                            R.attr.kColor_cardExpiredVariant,
                                            root.context
                                        )
                                    )
                                )
                            )
                            R.drawable.illustration_card_blocked
                        }

                        // Unblocked cards pick the logo, the status icon tint and the illustration
                        // by design. PINK and SILVER use the black logo with a dark icon tint, and
                        // every other design uses the white logo with a light tint.
                        !uim.isCardBlocked -> when (uim.cardDesign) {
                            Card.Design.PINK.name -> {
                                kardLogo.setImageResource(R.drawable.kard_logo_black)
                                expirationStatusIcon.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            root.context,
                                            resolveAttrResourceId(
                                                R.attr.kColor_backgroundBlack_1,
                                                root.context
                                            )
                                        )
                                    )
                                )
                                R.drawable.illustration_card_list_pink
                            }

                            Card.Design.SILVER.name -> {
                                kardLogo.setImageResource(R.drawable.kard_logo_black)
                                expirationStatusIcon.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            root.context,
                                            resolveAttrResourceId(
                                                R.attr.kColor_backgroundBlack_1,
                                                root.context
                                            )
                                        )
                                    )
                                )
                                R.drawable.illustration_card_list_black
                            }

                            else -> {
                                kardLogo.setImageResource(R.drawable.kard_logo_white)
                                expirationStatusIcon.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            root.context,
                                            resolveAttrResourceId(
                                                R.attr.kColor_backgroundWhite,
                                                root.context
                                            )
                                        )
                                    )
                                )
                                R.drawable.illustration_card_list_white
                            }
                        }

                        else -> {
                            // A blocked card that is not expired is drawn like an expired one, but
                            // the label reads blocked. This overrides a soon-expired label set
                            // above, so a soon-expiring blocked card shows blocked.
                            kardLogo.setImageResource(R.drawable.kard_logo_black)
                            kardLogo.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    root.context,
                                    resolveAttrResourceId(
                                        R.attr.kColor_iconPrimaryOnColor,
                                        root.context
                                    )
                                )
                            )
                            expirationStatusIcon.setBackgroundTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        root.context,
                                        resolveAttrResourceId(
                                            R.attr.kColor_cardExpiredVariant,
                                            root.context
                                        )
                                    )
                                )
                            )
                            expirationStatusGroup.isVisible = true
                            expirationStatusText.setText(R.string.card_label_blocked)
                            R.drawable.illustration_card_blocked
                        }
                    }
                    // Set directly with setImageResource, without the RoundedCorners transform
                    // that WaitingViewHolder applies through Glide.
                    backgroundImage.setImageResource(bgDrawable)

                    // Dark text is used only on an existing, non-expired card whose design is not
                    // BLACK. For example, an active PINK card gets kColor_textPrimary, while a
                    // BLACK card or a card not yet ordered gets kColor_textPrimaryOnColor_1.
                    val darkText = uim.cardExist && uim.cardDesign != Card.Design.BLACK.name && !isExpired
                    val fontColor =
                        ContextCompat.getColor(
                            root.context,
                            resolveAttrResourceId(
                                if (darkText) {
                                    R.attr.kColor_textPrimary
                                } else {
                                    R.attr.kColor_textPrimaryOnColor_1
                                },
                                root.context
                            )
                        )

                    ContextCompat.getColor(
                        root.context,
                        if (darkText) {
                            R.color.helpers_black_40
                        } else {
                            R.color.helpers_white_40
                        }
                    )
                    ContextCompat.getColor(
                        root.context,
                        resolveAttrResourceId(
                            if (darkText) {
                                R.attr.kColor_backgroundDark_1
                            } else {
                                R.attr.kColor_backgroundWhite
                            },
                            root.context
                        )
                    )

                    // The holder name and number share the colour chosen above.
                    textCreditCardHolder.setTextColor(fontColor)
                    textCreditCardNumber.setTextColor(fontColor)
                    // They stay invisible, keeping their space, until the card has an activation
                    // date.
                    textCreditCardHolder.isInvisible = notActivated
                    textCreditCardNumber.isInvisible = notActivated
                    // The lock icon marks a card that exists but is not activated yet. Before the
                    // card is ordered, no lock is shown.
                    lockedVirtualCardIcon.isVisible = uim.cardExist && notActivated
                }
                // The activation hint needs an activated, non-expired card and the item's
                // showActivation flag.
                layoutActivationInfo.apply {
                    isVisible =
                        uim.cardActivatedAt != null && uim.showActivation && !isExpired
                }
                // Parents get the child's name in the hint. Either string is parsed as HTML before
                // display.
                tvActivationInfo.text =
                    String.fromHtml(
                        if (uim.isParent) layoutCard.root.resources.getString(
                            R.string.card_activation_parent,
                            safeChildName
                        ) else layoutCard.root.resources.getString(R.string.card_activation_teen)
                    )
                // Settings and the actions below show only for an activated, non-expired card.
                // Card lost also needs a blocked card and a viewer who is not a secondary parent.
                // Share custo and its separators also need a non-parent viewer.
                btnSettings.isVisible = !notActivated && !isExpired
                separatorTop1.isVisible = !notActivated && !isExpired
                btnCardLost.isVisible =
                    !notActivated && !isExpired && uim.isCardBlocked && !uim.isSecondaryParent
                separatorTop.isVisible = !notActivated && !isExpired
                btnShareCusto.isVisible = !notActivated && !isExpired && !uim.isParent
                separatorCusto.isVisible = !notActivated && !isExpired && !uim.isParent
                separatorBottom.isVisible = !notActivated && !isExpired && !uim.isParent
                // Lowercases with the default locale, splits on single spaces and capitalises the
                // first character of each word. For example, "CARD HOLDER" becomes "Card Holder".
                // A null cardName leaves the text null.
                val nameForCard =
                    uim.cardName?.lowercase(Locale.getDefault())?.split(' ')
                        ?.joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }

                layoutCard.textCreditCardHolder.text = nameForCard
                layoutCard.textCreditCardNumber.text =
                    uim.cardVisibleNumbers?.let { Regex("").replace(it, "****") }
                // The button shows its loading state right away. That state lasts until the next
                // bind of this holder resets it.
                btnValidate.setSafeOnClickListener {
                    btnValidate.setLoading(true)
                    uim.onCtaClick(uim.cardId ?: "")
                }
                // The spacers copy the visibility of the views they sit next to, so they are set
                // last. In this holder both Google Pay views were hidden earlier, so both spacers
                // end up hidden.
                spaceGpayParent.apply {
                    isVisible = binding.layoutGpayParent.isVisible
                }
                spaceExpiration.apply {
                    isVisible = layoutExpiration.isVisible
                }
                spaceGpayTeen.apply {
                    isVisible = binding.layoutGpayTeenUnder.isVisible || binding.googlePayBtnOver.isVisible
                }
            }
        }
    }

    /**
     * Draws a CardListItem.Virtual. That covers the create-card prompt, the Google Pay entry
     * points, the freeze switch, expiry and reorder, and cancelling an old virtual card. Several
     * visibilities are first set and then recomputed further down, and the later value is the one
     * that counts.
     */
    inner class VirtualCardViewHolder(val binding: CardItemBinding) :
        CardViewHolder(binding.root) {
        override fun bind(uim: CardListItem) {
            require(uim is CardListItem.Virtual)
            binding.apply {
                // Resets the loading state that the order button's click turned on for an earlier
                // item.
                btnValidate.setLoading(false)
                layoutGpayParent.apply {
                    // The Google Pay info row for parents needs an existing, non-expired card that
                    // is not cancellable.
                    isVisible =
                        uim.isParent && uim.cardExist && !uim.isCancellable && uim.expirationStatus !is CardListItem.ExpirationStatus.Expired
                }

                tvInfoVirtual.apply {
                    isVisible = uim.cardExist && !uim.isParent && uim.expirationStatus !is CardListItem.ExpirationStatus.Expired && !uim.isCancellable
                }

                layoutGpayTeenUnder.apply {
                    // Teens without Google Pay activated are split by age. For example, a childAge
                    // of 15 shows layoutGpayTeenUnder, while 16 or older shows googlePayBtnOver.
                    // Both also need an existing, non-expired, non-cancellable card.
                    isVisible =
                        !uim.isParent && !uim.isGooglePayActivated && uim.cardExist && uim.childAge < 16 && uim.expirationStatus !is CardListItem.ExpirationStatus.Expired && !uim.isCancellable
                }

                googlePayBtnOver.apply {
                    isVisible =
                        !uim.isParent && !uim.isGooglePayActivated && uim.cardExist && uim.childAge >= 16 && uim.expirationStatus !is CardListItem.ExpirationStatus.Expired && !uim.isCancellable
                }
                googlePayBtn.setSafeOnClickListener(CardClickLambda(uim))
                googlePayBtnOver.setSafeOnClickListener(NonNullSubtitleCallback(uim))

                tvTitle.apply {
                    isVisible = !uim.cardExist
                }
                // The title and order button text are set by role every time, even while they are
                // hidden because the card exists.
                tvTitle.text = root.resources.getString(
                    if (uim.isParent) R.string.parent_settings_virtual_card_available_title
                    else R.string.teen_virtual_card_available_title
                )
                val ctaOrderMyCard =
                    root.resources.getString(
                        if (uim.isParent) R.string.parent_settings_virtual_card_available_cta
                        else R.string.teen_create_virtual_card_available_cta
                    )
                binding.btnValidate.text = ctaOrderMyCard
                tvSubtitle.apply {
                    isVisible = !uim.cardExist
                }
                btnValidate.apply {
                    isVisible = !uim.cardExist
                }
                spaceBtnValidate.apply {
                    isVisible = !uim.cardExist
                }
                // The cancel spacer follows isCancellable, matching the cancel button near the end
                // of bind.
                spaceBtnCancel.apply {
                    isVisible = uim.isCancellable
                }

                // The secondary-parent note is never used for virtual cards.
                tvSubtitleSecondaryParent.isVisible = false
                spaceTvSubtitleSecondaryParent.isVisible = false
                switchFreezeCard.apply {
                    // The switch's final visibility is set again further down, where a non-expired
                    // card is also required.
                    isVisible = uim.cardExist
                    val isBlocked = uim.isCardBlocked

                    if (uim.cardExist) {
                        // The listener of the item bound before would take the new state for a tap.
                        setOnCheckedChangeListener(null)
                        // Done with the listener detached, so showing the blocked state does not
                        // trigger a freeze action.
                        setChecked(isBlocked)
                        setOnCheckedChangeListener(CheckedChangeLambda2(uim))
                    }
                }
                // The child's name fills the message for both roles, and the result is parsed as
                // HTML.
                tvSubtitle.text =
                    String.fromHtml(
                        itemView.context.getString(
                            if (uim.isParent) R.string.parent_settings_virtual_card_available_message
                            else R.string.teen_virtual_card_available_message,
                            uim.childName
                        )
                    )
                // Only the warning text is set here. tvGpayWarn's visibility is left as it is.
                tvGpayWarn.text =
                    String.fromHtml(
                        root.resources.getString(R.string.settings_google_pay_warn_under_16)
                    )

                val isExpired = uim.expirationStatus is CardListItem.ExpirationStatus.Expired
                if (isExpired) {
                    // An expired card that can be cancelled hides the whole expiration block,
                    // leaving the cancel button as its action.
                    val isCancellable = uim.isCancellable
                    layoutExpiration.isVisible = !isCancellable
                    tvExpirationStatusTitle.text =
                        root.resources.getString(
                            if (uim.isParent) R.string.virtual_card_expiration_status_expired_title_parent
                            else R.string.virtual_card_expiration_status_expired_title_teen,
                            DateUtils.getLocalDateFormat(binding.root.context)
                                .format(DateUtils.parseDate((uim.expirationStatus as CardListItem.ExpirationStatus.Expired).expirationDate))
                        )
                    tvExpirationStatusSubtitle.isVisible = true
                    tvExpirationStatusSubtitle.text = root.resources.getString(
                        if (uim.isParent) R.string.virtual_card_expired_subtitle_parent
                        else R.string.virtual_card_expired_subtitle_teen
                    )
                    // Fees are optional. The fee line is shown and filled in only when they are
                    // present.
                    val fees = (uim.expirationStatus as CardListItem.ExpirationStatus.Expired).fees
                    tvExpirationStatusReorderFees.apply {
                        isVisible = fees != null
                    }
                    fees?.let {
                        tvExpirationStatusReorderFees.text =
                            root.resources.getString(
                                if (uim.isParent) R.string.card_expiration_status_reorder_fee_parent
                                else R.string.card_expiration_status_reorder_fee_teen,
                                fees
                            )
                    }
                    // In the expired branch, the reorder button is always shown and triggers the
                    // item's reorder-expired callback.
                    kbuttonExpirationReorder.apply {
                        isVisible = true
                        text = root.resources.getString(
                            if (uim.isParent) R.string.virtual_card_expiration_status_soon_reorder_button_parent
                            else R.string.virtual_card_expiration_status_soon_reorder_button_teen
                        )
                        setSafeOnClickListener { uim.onReorderExpiredVirtualCardClick() }
                    }
                } else if (uim.expirationStatus is CardListItem.ExpirationStatus.SoonExpired) {
                    // A soon-expiring card always shows the block but never the fee line. Whether
                    // the subtitle and reorder button appear depends on isCancellable.
                    layoutExpiration.isVisible = true
                    tvExpirationStatusReorderFees.isVisible = false

                    // A cancellable card shows only the dated title. A card that is not
                    // cancellable also gets the subtitle and the reorder button.
                    if (uim.isCancellable) {
                        tvExpirationStatusTitle.text =
                            root.resources.getString(
                                if (uim.isParent) R.string.virtual_card_expiration_status_soon_title_parent
                                else R.string.virtual_card_expiration_status_soon_title_teen,
                                DateUtils.getLocalDateFormat(binding.root.context)
                                    .format(DateUtils.parseDate(uim.expirationStatus.expirationDate))
                            )
                        tvExpirationStatusSubtitle.isVisible = false
                        kbuttonExpirationReorder.isVisible = false
                    } else {
                        tvExpirationStatusTitle.text =
                            root.resources.getString(
                                if (uim.isParent) R.string.virtual_card_expiration_status_soon_title_parent
                                else R.string.virtual_card_expiration_status_soon_title_teen,
                                DateUtils.getLocalDateFormat(binding.root.context)
                                    .format(DateUtils.parseDate(uim.expirationStatus.expirationDate))
                            )

                        tvExpirationStatusSubtitle.isVisible = true
                        tvExpirationStatusSubtitle.text =
                            root.resources.getString(
                                if (uim.isParent) R.string.virtual_card_expired_subtitle_parent
                                else R.string.virtual_card_expired_subtitle_teen
                            )
                        kbuttonExpirationReorder.isVisible = true
                        kbuttonExpirationReorder.text =
                            root.resources.getString(
                                if (uim.isParent) R.string.virtual_card_expiration_status_soon_reorder_button_parent
                                else R.string.virtual_card_expiration_status_soon_reorder_button_teen
                            )

                        kbuttonExpirationReorder.setSafeOnClickListener { uim.onReorderExpiredVirtualCardClick() }
                    }
                } else {
                    layoutExpiration.isVisible = false
                }
                // The reorder button's loading state comes from the item each bind, so it survives
                // recycling and rebinding.
                kbuttonExpirationReorder.setLoading(uim.isReorderVirtualCardLoading)
                // The parent Google Pay info row opens the info flow when tapped.
                layoutGpayParent.setSafeOnClickListener {
                    uim.onInfoGooglePayClick()
                }

                // Tapping the order button turns on its loading state and then calls
                // onOrderCardClick. The next bind resets the loading state.
                btnValidate.apply {
                    setSafeOnClickListener {
                        btnValidate.setLoading(true)
                        uim.onOrderCardClick()
                    }
                }
                btnViewCode.setSafeOnClickListener {
                    uim.onCardInfoClick()
                }
                // apply returns the cardView itself, so virtualCard is the preview's CardView with
                // its themed background colour.
                val virtualCard = layoutCard.cardView.apply {
                    val backgroundColor = ContextCompat.getColor(
                        context,
                        resolveAttrResourceId(
                            R.attr.kColor_backgroundSecondary_1,
                            context
                        )
                    )
                    setCardBackgroundColor(
                        backgroundColor
                    )
                }
                // Tapping the card face opens the numbers view for this card id, or an empty
                // string when the id is null.
                virtualCard.setSafeOnClickListener { uim.onViewNumbersClick(uim.cardId ?: "") }
                layoutCard.cardInfo.setSafeOnClickListener {
                    uim.onCardInfoClick()
                }

                switchFreezeCard.setText(R.string.card_freeze_virtual_card)
                // There are three outcomes. An unblocked, non-expired card gets bg_virtual_kard.
                // An unblocked, expired card gets the blocked illustration with expired tints on
                // the logo and both icons. A blocked card gets the blocked illustration with no
                // tint change.
                layoutCard.apply {
                    val bgDrawable = if (!uim.isCardBlocked) {
                        if (!isExpired) {
                            R.drawable.bg_virtual_kard
                        } else {
                            kardLogo.setImageResource(R.drawable.kard_logo_black)
                            kardLogo.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    root.context,
                                    resolveAttrResourceId(
                                        R.attr.kColor_iconPrimaryOnColor,
                                        root.context
                                    )
                                )
                            )
                            val expiredColor = resolveAttrResourceId(
                                R.attr.kColor_cardExpiredVariant,
                                root.context
                            )
                            expirationStatusIcon.setBackgroundTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(root.context, expiredColor)
                                )
                            )

                            virtualCardIcon.setBackgroundTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(root.context, expiredColor)
                                )
                            )
                            R.drawable.illustration_card_blocked
                        }
                    } else {
                        R.drawable.illustration_card_blocked
                    }
                    backgroundImage.setImageResource(bgDrawable)
                    // Whichever branch ran, the logo ends up as kard_logo_white, while any tint
                    // set in the expired branch is kept.
                    kardLogo.setImageResource(R.drawable.kard_logo_white)
                    virtualCardText.setText(
                        if (uim.isCardBlocked) R.string.card_virtual_label_blocked else R.string.common_virtual_card
                    )
                    virtualCardGroup.isVisible = true
                    // Shown here, but the expiration checks near the end of bind decide the
                    // group's final visibility.
                    expirationStatusGroup.isVisible = true

                    val textColor = ContextCompat.getColor(
                        root.context,
                        resolveAttrResourceId(
                            R.attr.kColor_textPrimaryOnColor_1,
                            root.context
                        )
                    )

                    ContextCompat.getColor(
                        root.context,
                        resolveAttrResourceId(R.attr.kColor_backgroundWhite, root.context)
                    )

                    textCreditCardHolder.setTextColor(textColor)
                    textCreditCardNumber.setTextColor(textColor)
                    // An existing card shows Visa unless its scheme is MASTERCARD. A card that
                    // does not exist yet always shows Visa.
                    val showVisa = if (uim.cardExist) {
                        uim.cardScheme != Card.Scheme.MASTERCARD.name
                    } else {
                        true
                    }

                    cardNetworkMastercard.isVisible = !showVisa
                    cardNetworkVisa.isVisible = showVisa
                    // The lock appears only on the prompt for a virtual card that has not been
                    // created.
                    lockedVirtualCardIcon.isVisible = !uim.cardExist
                }
                // The values for separatorTop, separatorTop1 and btnSettings are replaced a few
                // lines below, and only btnViewCode keeps this value.
                btnViewCode.isVisible = uim.cardExist
                separatorTop.isVisible = uim.cardExist
                btnSettings.isVisible = uim.cardExist
                separatorTop1.isVisible = uim.cardExist
                separatorCusto.isVisible = false
                tvSettingsSubtitle.text =
                    layoutCard.root.context.getString(R.string.card_settings_subtitle_virtual)

                // These later assignments are final. For example, an existing expired card keeps
                // btnViewCode visible but hides separatorTop, settings and the freeze switch. A
                // card that is not expired shows separatorTop even before it exists.
                separatorTop.isVisible = !isExpired
                separatorTop1.isVisible = !isExpired && !uim.isCancellable
                btnSettings.isVisible = uim.cardExist && !isExpired && !uim.isCancellable
                switchFreezeCard.isVisible = uim.cardExist && !isExpired
                // Card lost, and the separator under it, need an existing blocked card, a viewer
                // who is not a secondary parent, and a card that is not cancellable.
                btnCardLost.isVisible =
                    uim.cardExist && uim.isCardBlocked && !uim.isSecondaryParent && !uim.isCancellable
                tvCardLost.text = layoutCard.root.context.getString(R.string.card_hacked_cta)
                separatorBottom.isVisible =
                    uim.cardExist && uim.isCardBlocked && !uim.isSecondaryParent && !uim.isCancellable
                tvCode.text = layoutCard.root.resources.getString(R.string.child_cards_view_numbers)
                // Cancelling an old virtual card passes its id, or an empty string.
                kbuttonVirtualCardCancel.isVisible = uim.isCancellable

                kbuttonVirtualCardCancel.setSafeOnClickListener {
                    uim.onCancelOldVirtualCardClick(uim.cardId ?: "")
                }

                // Sets the final label on the card face: expired, soon, or hidden for any other
                // status.
                if (isExpired) {
                    layoutCard.expirationStatusGroup.isVisible = true
                    layoutCard.expirationStatusText.text =
                        layoutCard.root.resources.getString(R.string.card_expiration_status_label_expired)
                } else if (uim.expirationStatus is CardListItem.ExpirationStatus.SoonExpired) {
                    layoutCard.expirationStatusGroup.isVisible = true
                    layoutCard.expirationStatusText.text =
                        layoutCard.root.resources.getString(R.string.card_expiration_status_label_soon)
                } else {
                    layoutCard.expirationStatusGroup.isVisible = false
                }

                btnSettings.setOnSafeClickListener(ViewClickCallback(uim))
                // Set for every status. It replaces the listener from the expiration branches
                // above with the same reorder call.
                kbuttonExpirationReorder.setSafeOnClickListener {
                    uim.onReorderExpiredVirtualCardClick()
                }

                // The card-lost row passes the card id, or an empty string when it is null.
                btnCardLost.setOnSafeClickListener { uim.onOpenCardLostClick(uim.cardId ?: "") }

                // Same name formatting as in ChildCardViewHolder: lowercase, then capitalise each
                // space-separated word.
                val nameForCard =
                    uim.cardName?.lowercase(Locale.getDefault())?.split(' ')
                        ?.joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }

                layoutCard.textCreditCardHolder.text = nameForCard
                layoutCard.textCreditCardNumber.text =
                    uim.cardVisibleNumbers?.let { Regex("").replace(it, "****") }
                // The holder name and number keep their space but stay invisible until the virtual
                // card exists.
                layoutCard.textCreditCardHolder.isInvisible = !uim.cardExist
                layoutCard.textCreditCardNumber.isInvisible = !uim.cardExist
                // The spacers are set last so they mirror the final visibility of the Google Pay
                // views and the expiration block chosen above.
                spaceGpayParent.apply {
                    isVisible = binding.layoutGpayParent.isVisible
                }
                spaceExpiration.apply {
                    isVisible = layoutExpiration.isVisible
                }
                spaceGpayTeen.apply {
                    isVisible = binding.layoutGpayTeenUnder.isVisible || binding.googlePayBtnOver.isVisible
                }

            }
        }
    }

    /**
     * Shared base so onBindViewHolder can call bind on any holder. The root must be a CardView,
     * which every binding.root passed in by the subclasses is. Each subclass's bind accepts only
     * its own CardListItem subtype and throws on any other.
     */
    abstract class CardViewHolder(rootView: CardView) : RecyclerView.ViewHolder(rootView) {
        abstract fun bind(uim: CardListItem)
    }
}
