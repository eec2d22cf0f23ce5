/*
 * Rebuilds the card screen state held by CardDetailsViewModel from a freshly fetched card list.
 * update first writes the cards back into the cached Me and the family membership through
 * meRepository. It then refreshes config, reorderMode and couponMode, and maps each card to a
 * PhysicalCard or VirtualCard item with its delivery timeline and callbacks bound to the view
 * model. Placeholder items are appended when no physical or virtual card is present, the sorted
 * list goes to cardItems, and childCards receives the raw cards. All results are written into view
 * model fields rather than returned, so callers read them from there afterwards.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import app.cards.CardItem.ExpirationStatus
import app.cards.CardItem.PhysicalCard
import app.cards.CardItem.PhysicalCardBeingSetup
import app.cards.CardItem.VirtualCard
import app.delivery.card.CardDeliveryUiModel
import app.delivery.card.DateFormats
import app.delivery.card.DeliveryItem
import app.extensions2.formatMoney
import app.logging.Logger2
import app.cards.OrderedAtComparator
import app.ui.text.UiText
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; me supplies the profile used for age, names and the cache write-back,
 * while otherMe supplies fallback cards and a card being set up.
 */
class CardListUpdater(
    private val viewModel: CardDetailsViewModel,
    private val me: Me?,
    private val otherMe: Me?
) {

    /**
     * Suspends on repository and constants calls, so it must run in a coroutine. A null cards
     * skips both the cache write-back and all item building, leaving childCards and cardItems as
     * they were, though config, reorderMode and couponMode are still refreshed.
     */
    suspend fun update(cards: List<Card>?) {
        if (me != null && cards != null) {
            // The cached Me is rewritten only when the user cannot manage a family; the family
            // write below runs whenever a family is returned.
            if (!viewModel.meRepository.canManageFamily()) {
                viewModel.meRepository.updateMe(
                    me.copy(
                        cards = me.cards?.copy(nodes = cards.toMutableList())
                    )
                )
            }

            // The membership list is mutated in place: the matching member's card nodes are
            // cleared and refilled, then the same list goes into a copied family. If no member id
            // equals childId, both finds return null and updateFamily still saves the family
            // unchanged.
            viewModel.meRepository.getFamily()?.let { family ->
                family.memberships.also { memberships ->
                    memberships.find { it.member?.id == viewModel.childId }?.member?.cards?.nodes?.clear()
                    memberships.find { it.member?.id == viewModel.childId }?.member?.cards?.nodes?.addAll(
                        cards
                    )
                    viewModel.meRepository.updateFamily(
                        family.copy(memberships = memberships)
                    )
                }
            }
        }
        // A missing profile or age counts as 0, which keeps reorderMode off below.
        val ageOrNull = me?.profile?.age ?: 0

        // Stored on the view model so the later config reads in this method see this fetch.
        viewModel.config = viewModel.constantsRepository.fetchConstants(false).data

        // The flag must be exactly true and the age at least 15; for example age 14 with the flag
        // on gives false.
        viewModel.reorderMode =
            viewModel.config?.featureFlags?.cardShortageCouponEnabled == true && ageOrNull >= 15

        // Read through getMe after the write-back above, so it reflects what the repository holds
        // at this point, not necessarily the me passed in.
        val cardShortageCouponEndAt =
            viewModel.meRepository.getMe()?.subscription?.cardShortageCouponEndAt

        // Needs an end date still more than zero days away as counted by
        // DateUtils.getDaysFromToday; a null or past date turns coupon mode off.
        viewModel.couponMode = cardShortageCouponEndAt != null &&
                DateUtils.getDaysFromToday(cardShortageCouponEndAt, true) > 0

        val physicalCardsScheme: String? = viewModel.config?.physicalCardsScheme

        // Item building runs only for a non-null list.
        cards?.let { list ->

            val displayedCards = if (list.isEmpty()) {
                // An empty list falls back to otherMe's cards, so childCards and the items show
                // those instead, even though the write-back above stored the empty list.
                otherMe?.cards?.nodes ?: emptyList()
            } else {
                list
            }

            // Logs the received list, not the fallback used when it is empty.
            Logger2.log("Liste de carte %s", list)
            // childCards gets the cards actually displayed, which may be otherMe's.
            viewModel.childCards.value = displayedCards

            // Null when any part of the fee path is missing; otherwise the value is converted with
            // toInt, wrapped in Money and passed to buildCardAction for every card.
            val cardExpiredAmount = viewModel.config?.reorderCardFees?.expired?.value?.let { Money(it.toInt()) }

            // One item per displayed card, chosen by its typename.
            val cardItems = displayedCards.map { card ->
                when (card.typename) {
                    Card.Typename.PhysicalCard -> {
                        // Empty string when no referral amount is configured.
                        val stringJson = viewModel.config?.childReferral?.maxReferralAmount?.formatMoney() ?: ""
                        val cardAction = viewModel.buildCardAction(
                            isSoonExpired = card.isSoonExpired,
                            expirationAt = card.expirationAt,
                            expiredAmount = cardExpiredAmount
                        )

                        // Recomputed for each physical card: among physical cards the greatest
                        // parsed orderedAt wins, and a missing or unparseable orderedAt is treated
                        // as the current time, so such a card normally counts as the latest.
                        val latestPhysicalCard = displayedCards.filter { it.typename == Card.Typename.PhysicalCard}.maxByOrNull {
                            DateUtils.parseDate(it.orderedAt) ?: Date()
                        }

                        // Comparing ids means only the single latest physical card can get the
                        // reorder button or the activated flag.
                        val isLatestPhysicalCard = latestPhysicalCard?.id == card.id

                        // displayReorderButton needs the latest physical card that is either main
                        // or Expired; isCardActivated is true for the latest card whenever
                        // cardAction is anything other than NotExpired.
                        PhysicalCard(
                            isParent = viewModel.isParent,
                            hasCard = true,
                            cardId = card.id,
                            cardId2 = card.name,
                            cardId3 = card.visibleNumber,
                            cardBlock = card.blocked,
                            cardFlag = cardAction,
                            canRemoveMembers = viewModel.meRepository.canRemoveMembers(),
                            displayReorderButton = (card.isMain && isLatestPhysicalCard) || (cardAction is ExpirationStatus.Expired && isLatestPhysicalCard),
                            isCardActivated = cardAction != ExpirationStatus.NotExpired && isLatestPhysicalCard,
                            childName = viewModel.childName,
                            paidReorder = card.paidInStore,
                            currentDesign = card.design,
                            customText = card.customText,
                            scheme = card.scheme,
                            activatedAt = card.activatedAt,
                            orderedAt = card.orderedAt,
                            // Delivery tracking is only shown while the card is not activated
                            deliveryModel = if (card.activatedAt == null) {
                                // A null from parseDate means the date is missing or unreadable;
                                // these two feed the title and canActivate.
                                val estimatedDelivery = DateUtils.parseDate(card.estimatedDeliveryDate)
                                val estimatedCrafting = DateUtils.parseDate(card.estimatedCraftingDate)
                                val now = Date()
                                // Title precedence: a delayed order wins, then a delivery date
                                // already passed, otherwise the before title with the formatted
                                // estimated date or a dash.
                                val title = if (card.orderDelayed) {
                                    UiText.ResourceText(R.string.card_delivery_display_title_delayed)
                                } else if (estimatedDelivery != null && now.after(estimatedDelivery)) {
                                    UiText.ResourceText(R.string.card_delivery_display_title_after)
                                } else {
                                    UiText.ResourceText(
                                        R.string.card_delivery_display_title_before,
                                        listOf(estimatedDelivery?.let { DateFormats.titleDateFormat.format(it) } ?: "-")
                                    )
                                }
                                val subtitle = UiText.ResourceText(R.string.card_delivery_display_subtitle)
                                // The step dates are parsed again and compared against stepsNow, a
                                // second Date taken separately from now.
                                val orderedDate = DateUtils.parseDate(card.orderedAt)
                                val craftingDate = DateUtils.parseDate(card.estimatedCraftingDate)
                                val deliveryDate = DateUtils.parseDate(card.estimatedDeliveryDate)
                                val stepsNow = Date()
                                // A missing crafting date counts as not crafted.
                                val isCrafted = craftingDate?.let { stepsNow.after(it) } ?: false
                                val stepFormat = DateFormats.stepDateFormat
                                // Always three steps: Ordered, then Crafting or
                                // CraftingUnavailable, then Delivered. A delayed order or missing
                                // crafting date gives CraftingUnavailable; otherwise a crafting
                                // date of yesterday gives done with its date, and tomorrow gives
                                // not done with a dash. Delivered is done only when its date has
                                // passed and the order is not delayed, but its date shows whenever
                                // known.
                                val steps = listOf(
                                    DeliveryItem.Ordered(orderedDate?.let { stepFormat.format(it) } ?: "-"),
                                    if (!card.orderDelayed && craftingDate != null) {
                                        DeliveryItem.Crafting(isCrafted, if (isCrafted) stepFormat.format(craftingDate) else "-")
                                    } else {
                                        DeliveryItem.CraftingUnavailable
                                    },
                                    DeliveryItem.Delivered(
                                        (deliveryDate?.let { stepsNow.after(it) } ?: false) && !card.orderDelayed,
                                        deliveryDate?.let { stepFormat.format(it) } ?: "-"
                                    )
                                )
                                // Activation is offered once the estimated crafting date has
                                // passed and the order is not delayed; no crafting date means no
                                // activation.
                                val canActivate = (estimatedCrafting?.let { now.after(it) } ?: false) && !card.orderDelayed
                                // Both lambdas capture this card, so the delivery details and
                                // activate actions act on the card this model was built for.
                                CardDeliveryUiModel(
                                    title,
                                    subtitle,
                                    { viewModel.handleViewDeliveryDetails(card) },
                                    steps,
                                    canActivate,
                                    UiText.ResourceText(
                                        if (viewModel.isParent) R.string.card_delivery_display_btn_activate_card_parent
                                        else R.string.card_delivery_display_btn_activate_card_child
                                    ),
                                    { viewModel.handleActivateCard(card) }
                                )
                            } else {
                                // Activated cards get no delivery model. cardActivating below also
                                // needs activatedAt to be null, plus an orderedAt and a crafting
                                // date that is missing or still ahead, since a null after() result
                                // compares unequal to false.
                                null
                            },
                            expirationDate = card.expirationDate,
                            isGpayActivated = false,
                            pclModel = true,
                            onOpenPCLInfo = viewModel::onOpenPCLInfo,
                            onCardIdClick = viewModel::onCardIdClick,
                            onOpenSettings = viewModel::onOpenSettings,
                            onOpenReorder = viewModel::onOpenReorder,
                            onVelleVan = viewModel::onVelleVan,
                            maxReferralMoneyAmount = stringJson,
                            onEditCardCustomization = viewModel::onEditCardCustomization,
                            onAddCardCustomization = viewModel::onAddCardCustomization,
                            cardActivating = card.orderedAt != null && (DateUtils.parseDate(card.estimatedCraftingDate)?.after(Date()) != false && card.activatedAt == null)
                        )
                    }

                    // Virtual items take childAge and childName from me's profile, whereas
                    // physical items use viewModel.childName.
                    Card.Typename.VirtualCard -> {
                        val cardAction = viewModel.buildCardAction(
                            isSoonExpired = card.isSoonExpired,
                            expirationAt = card.expirationAt,
                            expiredAmount = cardExpiredAmount
                        )

                        // Virtual cards never show the reorder button and are never flagged as
                        // being reordered.
                        val cardModel = VirtualCard(
                            isParent = viewModel.isParent,
                            hasCard = true,
                            cardId = card.id,
                            cardId2 = card.name,
                            cardId3 = card.visibleNumber,
                            cardBlock = card.blocked,
                            cardFlag = cardAction,
                            canRemoveMembers = viewModel.meRepository.canRemoveMembers(),
                            displayReorderButton = false,
                            activatedAt = card.activatedAt,
                            expirationDate = card.expirationDate,
                            cvvCode = card.cvvCode,
                            scheme = card.scheme,
                            childAge = me?.profile?.age ?: 0,
                            childName = me?.profile?.firstName ?: "",
                            isGpayActivated = false,
                            cardBeingReorder = false,
                            canDeleteCard = card.isCancellable,
                            onCardBlockAction = viewModel::onCardBlockAction,
                            onVirtualVelleVan = viewModel::onGpayClick,
                            onOpenInfo = viewModel::onOpenInfo,
                            onPhoneClick = viewModel::onPhoneClick,
                            onTransferClickEvent = viewModel::onTransferClickEvent,
                            onCardNumberClick = viewModel::onCardNumberClick,
                            onCardInfoClick = viewModel::onCardInfoClick,
                            onOpenSettings = viewModel::onOpenSettings,
                            onRequestCardOnReference = viewModel::onRequestCardOnReference,
                            onCancelCard = viewModel::onCancelCard
                        )
                        // Google Pay info is cached in cardFlags keyed by the visible number; a
                        // missing number looks up the empty key, but no fetch follows in that
                        // case.
                        val gpayInfo = viewModel.cardFlags.value[cardModel.cardId3 ?: ""]
                        if (cardModel.cardId3 != null && gpayInfo == null) {
                            // Launched in viewModelScope and not awaited, so cardItems is
                            // published before it completes, and another update may launch it
                            // again while no entry exists yet.
                            viewModel.viewModelScope.launch {
                                viewModel.getVGPayInfo(
                                    cardModel
                                )
                            }
                        }

                        cardModel
                    }
                }
            }
            // A mutable copy lets placeholders be appended before sorting.
            val mutableCardItems = cardItems.toMutableList()
            // Placeholder items when no physical or virtual card exists
            if (mutableCardItems.none { it is PhysicalCard }) {
                // Because add returns a non-null Boolean, the elvis branch runs only when otherMe
                // has no cardBeingSetup; then an empty PhysicalCard with id empty_physical and
                // hasCard false is added. A setup card without a design uses BLACK.
                otherMe?.cardBeingSetup?.let {
                    mutableCardItems.add(PhysicalCardBeingSetup(
                        design = it.design ?: "BLACK",
                        scheme = physicalCardsScheme,
                        onRequestHelp = viewModel::onRequestHelp,
                        onEditCardCustomization = viewModel::onEditCardCustomization
                    ))
                } ?: mutableCardItems.add(
                    PhysicalCard(
                        isParent = viewModel.isParent,
                        hasCard = false,
                        cardId = "empty_physical",
                        cardId2 = null,
                        cardId3 = null,
                        cardBlock = false,
                        cardFlag = null,
                        canRemoveMembers = viewModel.meRepository.canRemoveMembers(),
                        displayReorderButton = false,
                        isCardActivated = false,
                        childName = viewModel.childName,
                        paidReorder = false,
                        currentDesign = null,
                        customText = null,
                        scheme = physicalCardsScheme,
                        activatedAt = null,
                        orderedAt = null,
                        deliveryModel = null,
                        expirationDate = null,
                        isGpayActivated = false,
                        pclModel = true,
                        onOpenPCLInfo = viewModel::onOpenPCLInfo,
                        onCardIdClick = viewModel::onCardIdClick,
                        onOpenSettings = viewModel::onOpenSettings,
                        onOpenReorder = viewModel::onOpenReorder,
                        onVelleVan = viewModel::onVelleVan,
                        maxReferralMoneyAmount = "",
                        onEditCardCustomization = viewModel::onEditCardCustomization,
                        onAddCardCustomization = viewModel::onAddCardCustomization,
                        cardActivating = false
                    )
                )
            }
            // An empty VirtualCard with id empty_virtual is added when none exists, so the list
            // always holds at least one virtual-card entry.
            if (mutableCardItems.none { it is VirtualCard }) {
                mutableCardItems.add(
                    VirtualCard(
                        isParent = viewModel.isParent,
                        hasCard = false,
                        cardId = "empty_virtual",
                        cardId2 = null,
                        cardId3 = null,
                        cardBlock = false,
                        cardFlag = null,
                        canRemoveMembers = viewModel.meRepository.canRemoveMembers(),
                        displayReorderButton = false,
                        activatedAt = null,
                        expirationDate = null,
                        cvvCode = null,
                        scheme = null,
                        childAge = 0,
                        childName = me?.profile?.firstName ?: "",
                        isGpayActivated = false,
                        cardBeingReorder = false,
                        canDeleteCard = false,
                        onCardBlockAction = viewModel::onCardBlockAction,
                        onVirtualVelleVan = viewModel::onGpayClick,
                        onOpenInfo = viewModel::onOpenInfo,
                        onPhoneClick = viewModel::onPhoneClick,
                        onTransferClickEvent = viewModel::onTransferClickEvent,
                        onCardNumberClick = viewModel::onCardNumberClick,
                        onCardInfoClick = viewModel::onCardInfoClick,
                        onOpenSettings = viewModel::onOpenSettings,
                        onRequestCardOnReference = viewModel::onRequestCardOnReference,
                        onCancelCard = viewModel::onCancelCard
                    )
                )
            }
            // Placeholders and real cards are sorted together, in whatever order
            // OrderedAtComparator defines.
            viewModel.cardItems.value = mutableCardItems.sortedWith(OrderedAtComparator())
        }
    }
}
