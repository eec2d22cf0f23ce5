/*
 * Drives the card screen for one child, identified by childId: it loads that member's cards and
 * turns each into a list item whose buttons call back into this class. Each change to the current
 * user's cards triggers refresh, which fetches constants and cards and fills childCards and then
 * cardItems. A combine of the user stream, cardItems, cardFlags and loading rebuilds the
 * StepCardList state on every change. Clicks either change cardItems in place (blocking) or emit
 * one-shot ChildCardEvent values. The mutable flags couponMode, reorderMode, cardPending and
 * phoneNotified decide which event an order or renew click produces.
 */
package cards

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.config.RemoteConfig
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.hasSubscription
import app.extensions2.isAdult
import app.feedback.FeedbackEventBus
import app.feedback.DialogContent
import app.ui.text.UiText
import app.cards.CardListItem
import app.cards.ActivateGooglePayReference
import app.cards.BlockCardReference
import app.cards.CancelOldVirtualCardReference
import app.cards.CardNumbersReference
import app.cards.ExpiredReorderClickReference
import app.cards.OpenSettingsReference
import googlepay.GooglePayManager
import app.cards2.BlockChildCardUseCase
import app.cards2.CardsRepositoryHolder
import app.cards2.ChildCardsUseCase
import app.cards2.VirtualCardPanUseCase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.util.DateUtils
import app.util.PriceFormatter
import app.di2.StateViewModel
import java.util.Date

class CardDetailsViewModel(
    private val getChildCardInteractor: ChildCardsUseCase,
    private val blockCardInteractor: BlockChildCardUseCase,
    getCardPanInteractor: VirtualCardPanUseCase,
    private val getCardPinInteractor: CardsRepositoryHolder,
    private val meRepository: MeRepository2,
    private val cardsRepository: CardRepository2,
    private val analytics: AnalyticsTracker,
    private val feedbackManager: FeedbackEventBus,
    private val googlePayManager: GooglePayManager,
    private val remoteConfig: RemoteConfig,
    private val localConfig: AppConfig,
    private val childId: String,
    private val constantsRepository: ConstantsRepository2
) : StateViewModel<CardDetailsViewModel.State>() {

    /**
     * The initial State, whose step defaults to StepIdle; createInitialState hands it to the base
     * class.
     */
    private val uiState = State()
    /**
     * Read once when the view model is built, so later subscription changes of the current user do
     * not reach it.
     */
    private val isParent = meRepository.getMe()?.let { it.hasSubscription() } ?: false
    /**
     * Set by refresh before its coroutine starts, and read later by toItem and by the combine that
     * builds the list state.
     */
    private var childName = ""
    /**
     * Raw cards from the last refresh; orderCard and renewCard look cards up here by id, not in
     * cardItems.
     */
    private val childCards = MutableStateFlow(listOf<Card>())
    /**
     * The rendered items; assigning this re-runs the combine in init, so every change reaches the
     * screen.
     */
    private val cardItems = MutableStateFlow(listOf<CardListItem>())
    /**
     * Card id to whether a Google Pay token was found for it, written by refreshGooglePayStatus;
     * the combine copies a present flag into cardExist of Physical items only.
     */
    private val cardFlags = MutableStateFlow(mapOf<String, Boolean>())
    /**
     * Mirrored into showReorder of every Physical item by the combine.
     */
    private val loading = MutableStateFlow(false)

    /**
     * Set and cleared inside renewCard; every call path leaves it false on return.
     */
    private var cardPending = false
    /**
     * Makes renewCard show ShowChildCard once for a parent; the next call resets it and shows
     * ShowCardForChild instead.
     */
    private var phoneNotified = false
    /**
     * When true, orderCard and orderPhysicalCard open the shortage coupon instead of ordering,
     * unless couponMode is also true.
     */
    private var reorderMode = false
    /**
     * When true, ordering stops at DisplayCouponActive and takes precedence over reorderMode.
     */
    private var couponMode = false
    /**
     * Null until refresh's first fetch returns; the null case makes orderCard skip its KYC gate
     * but makes openDelivery treat KYC as required.
     */
    private var constants: ConstantsEntity? = null

    init {
        // distinctUntilChangedBy lets the first value through and then only values whose cards
        // differ, so unrelated profile updates do not refetch.
        meRepository.meEvents
            .distinctUntilChangedBy { it?.cards }
            .onEach { refresh() }
            .launchIn(viewModelScope)
        // Emits only after each source has a value; the MutableStateFlows always have one, so the
        // first list waits for the user stream. Each emission replaces the whole step, including a
        // StepRetry set by showCardNumber.
        combine(
            meRepository.meEvents.distinctUntilChangedBy { it?.id },
            cardItems,
            cardFlags,
            loading
        ) { _, cards, flags, enabled ->
            val withFlags = cards.map { item ->
                val flag = flags[item.cardId ?: ""]
                // A missing flag leaves cardExist as toItem or refreshGooglePayStatus set it.
                if (flag != null && item is CardListItem.Physical) {
                    item.copy(cardExist = flag)
                } else item
            }
            // Virtual items keep their showReorder value; Physical ones follow loading.
            val updated = withFlags.map {
                if (it is CardListItem.Physical)
                    it.copy(showReorder = enabled)
                else it
            }
            // childName is read at emission time, so it reflects the last refresh.
            updateState { State(UiStep.StepCardList(updated, childName, isParent)) }
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the StepIdle state created above.
     */
    override fun createInitialState(): State = uiState

    /**
     * Replaces every item whose cardId equals the given one, null ids included; if none matches,
     * the list stays as it was and nothing is added.
     */
    fun updateCard(action: CardListItem) {
        cardItems.value = cardItems.value.map {
            if (it.cardId != action.cardId) it else action
        }
    }

    /**
     * Optimistic toggle. For example, blockCard("c1", true) first shows c1 as blocked, then sends
     * the request; on error the item captured before the change is put back. PhysicalBeingSetup
     * items are never changed.
     */
    fun blockCard(cardId: String?, blocked: Boolean) {
        val card = cardItems.value.find { it.cardId == cardId }
        if (card != null) {
            updateCard(
                when (card) {
                    is CardListItem.Physical -> card.copy(isCardBlocked = blocked)
                    is CardListItem.Virtual -> card.copy(isCardBlocked = blocked)
                    is CardListItem.PhysicalBeingSetup -> card
                }
            )
        }
        // Without a card id nothing can be sent, so the optimistic update is reverted
        if (card != null && cardId.isNullOrEmpty()) {
            // Reached only when an item matched a null or empty id; the flip made just above is
            // undone and no request is sent.
            updateCard(
                when (card) {
                    is CardListItem.Physical -> card.copy(isCardBlocked = !blocked)
                    is CardListItem.Virtual -> card.copy(isCardBlocked = !blocked)
                    is CardListItem.PhysicalBeingSetup -> card
                }
            )
        } else if (!cardId.isNullOrEmpty()) {
            // Also runs when no item matched but the id is non-empty, so the request is sent with
            // no local change to revert.
            viewModelScope.launch {
                // The success callback is empty: the optimistic state stays as shown.
                blockCardInteractor.blockCard(childId, cardId, blocked, {}, { error ->
                    // Refused: the card shows its state as before and the user is told why
                    card?.let(::updateCard)
                    // A null error or message shows an error dialog with an empty text.
                    feedbackManager.offer(DialogContent.Message.ErrorRed(error?.message ?: ""))
                })
            }
        }
    }

    /**
     * Returns null when the date is missing or does not parse. Actionable with a future date gives
     * SoonExpired and with a past date gives Expired; non-actionable gives NotExpired for a future
     * date and null for a past one.
     */
    private fun expirationStatus(
        isActionable: Boolean,
        expirationDate: String?,
        price: Money?
    ): CardListItem.ExpirationStatus? {
        val date = DateUtils.parseDate(expirationDate)
        val now = Date()
        var status: CardListItem.ExpirationStatus? = null
        // A zero or missing price is passed as null, so the status carries no price text.
        val formattedPrice = if (price != null && price.value != 0.0) {
            PriceFormatter.formatMoney(price, true)
        } else null
        if (expirationDate != null && date != null) {
            // A date exactly equal to now is neither before nor after, so it falls through to the
            // NotExpired check, which also fails, and the status is null.
            if (isActionable && now.before(date)) {
                status = CardListItem.ExpirationStatus.SoonExpired(expirationDate, formattedPrice, ExpiredReorderClickReference(this))
            } else if (isActionable && now.after(date)) {
                status = CardListItem.ExpirationStatus.Expired(expirationDate, formattedPrice, CancelOldVirtualCardReference(this))
            } else if (now.before(date)) {
                status = CardListItem.ExpirationStatus.NotExpired
            }
        }
        return status
    }

    /**
     * A blocked card shows a warning; any other case, including an id with no matching item, opens
     * Google Pay.
     */
    fun addToGooglePay(cardId: String?) {
        val card = cardItems.value.find { it.cardId == cardId }
        if (card != null && card.isCardBlocked) {
            feedbackManager.offer(DialogContent.Message.ErrorResources(R.string.google_pay_warn_card_blocked))
        } else {
            sendEvent(ChildCardEvent.OpenGooglePay)
        }
    }

    /**
     * Delete launches the remote deletion without refreshing here; cancel reloads the list through
     * refresh.
     */
    fun confirmDeleteCard(cardId: String) {
        val title = UiText.ResourceText(R.string.virtual_card_expired_delete_confirm_title)
        val message = UiText.DynamicString("", true)
        val cancel = UiText.ResourceText(R.string.common_cancel)
        val delete = UiText.ResourceText(R.string.common_delete)
        val dialog = DialogContent.UiContent.TwoChoice(
            0, title,
            message,
            delete,
            { viewModelScope.launch { cardsRepository.remoteDataSource.deleteCard(cardId) } },
            cancel,
            { refresh() }
        )
        feedbackManager.offer(dialog)
    }

    /**
     * Bound to onCtaClick of Physical items. The id is looked up in childCards; if no card matches
     * or the card is not physical, nothing happens.
     */
    private fun orderCard(cardId: String?) {
        val card = childCards.value.find { it.id == cardId }
        val me = meRepository.getMe()
        // A parent acts for the child found among non-parent cards, while anyone else acts for
        // themselves.
        val member = if (isParent) {
            meRepository.getNonParentCards().find { it.member?.id == childId }?.member
        } else {
            me
        }
        // With a secondary parent, KYC is checked on the current user instead of the member.
        val kycMember = if (meRepository.hasSecondaryParent()) {
            meRepository.getMe()
        } else {
            member
        }
        // The gate blocks only when forceCardOrderKyc is true and the card is physical; null
        // constants let ordering proceed.
        if (kycMember?.kyc?.globalStatus != KycGlobalStatus.APPROVED) {
            val kycRequired = constants?.featureFlags?.forceCardOrderKyc == true
            if (kycRequired && card?.typename == Card.Typename.PhysicalCard) {
                when {
                    // Subscribers get the KYC flow labelled with the member's first name, adults
                    // the adult flow, and everyone else, including a null member, the teen flow.
                    kycMember != null && kycMember.hasSubscription() ->
                        sendEvent(ChildCardEvent.OpenKyc(member?.profile?.firstName ?: ""))
                    kycMember != null && kycMember.isAdult() -> sendEvent(ChildCardEvent.OpenKycAdult)
                    else -> sendEvent(ChildCardEvent.OpenKycTeen)
                }
                return
            }
        }
        // canOrderCard null matches neither branch, so the click does nothing.
        if (card?.typename == Card.Typename.PhysicalCard) {
            val canOrderCard = member?.canOrderCard
            if (canOrderCard == true) {
                // The expired reorder fee from constants; null when constants or the fee are
                // missing, which skips the balance check.
                val price = constants?.reorderCardFees?.expired?.value?.let { Money(it.toDouble()) }
                if (couponMode) {
                    sendEvent(ChildCardEvent.DisplayCouponActive(isParent))
                } else if (reorderMode) {
                    sendEvent(ChildCardEvent.OpenShortageCoupon(callback = { openCardOrdering(true) }))
                } else {
                    if (price != null) {
                        // A missing balance counts as 0.0. For example, a price of 10.0 and a
                        // balance of 4.5 show ShowInsufficientFunds and stop; any positive price
                        // stops a member with no balance.
                        val balance = member?.bankAccount?.balance?.value ?: 0.0
                        if (price.value > balance) {
                            // Checked fresh from the current user, unlike isParent, which is fixed
                            // at construction.
                            val parent = me?.hasSubscription() ?: false
                            sendEvent(
                                ChildCardEvent.ShowInsufficientFunds(
                                    member?.profile?.firstName ?: "",
                                    PriceFormatter.formatMoney(price, true),
                                    parent
                                )
                            )
                            return
                        }
                    }
                    // The request result is not read here.
                    viewModelScope.launch {
                        cardsRepository.remoteDataSource.orderCard(false, Card.Typename.PhysicalCard.name, "")
                    }
                }
            } else if (canOrderCard == false) {
                // Parents get the unavailable dialog marked as physical; others are sent to top-up
                // info.
                if (isParent) {
                    sendEvent(
                        ChildCardEvent.ShowOrderUnavailable(
                            true,
                            childId,
                            member?.profile,
                            me?.hasTopupCard ?: false
                        )
                    )
                } else {
                    sendEvent(ChildCardEvent.ShowTopupInfo(childId))
                }
            }
        }
    }

    /**
     * When the check is skipped, the card is not activated, or Google Pay is disabled remotely,
     * cardExist is set false directly in cardItems; a stored flag for that id still overrides it
     * in the combine.
     */
    private suspend fun refreshGooglePayStatus(
        skipCheck: Boolean,
        card: CardListItem.Physical,
        cardId: String
    ) {
        // Of the found and not-found callbacks, only the first to fire writes a flag; the third
        // callback always writes false.
        var handled = false
        val googlePayEnabled = remoteConfig.isGooglePayEnabled()
        if (!skipCheck && card.cardActivatedAt != null && googlePayEnabled) {
            // A null visible number is searched as an empty string.
            googlePayManager.findTokensForNumber(
                card.cardVisibleNumbers ?: "",
                { if (!handled) { handled = true; cardFlags.value = cardFlags.value + (cardId to true) } },
                { if (!handled) { handled = true; cardFlags.value = cardFlags.value + (cardId to false) } },
                { cardFlags.value = cardFlags.value + (cardId to false) }
            )
        } else {
            updateCard(card.copy(cardExist = false))
        }
    }

    /**
     * Sends the settings event with this child's id.
     */
    fun openSettings(cardId: String) = sendEvent(ChildCardEvent.OpenCardSettings(childId, cardId))

    fun openCardSetup(cardId: String) {
        sendEvent(ChildCardEvent.ShowCardSetup(childId, cardId))
    }

    /**
     * Does not show the number directly: it sets StepRetry, whose action sends DisplayCardNumber.
     * The next combine emission replaces that step.
     */
    fun showCardNumber(cardId: String) {
        val onAuthenticated = { sendEvent(ChildCardEvent.DisplayCardNumber(cardId)) }
        updateState { it.copy(step = UiStep.StepRetry(onAuthenticated)) }
    }

    fun renewCard(cardId: String) {
        val currentCard = cardItems.value.find { it.cardId == cardId }
        // Only a Virtual item without a pending renewal proceeds; others, or an unknown id, return
        // silently.
        if (currentCard !is CardListItem.Virtual || currentCard.pendingRenewal != null) {
            return
        }
        // The second most recently ordered physical card; with fewer than two, design falls back
        // to "black" below.
        val physicalCard = childCards
            .value
            .filter { it.typename == Card.Typename.PhysicalCard }
            .sortedByDescending { it.orderedAt }
            .getOrNull(1)
        val otherVirtualCards = cardItems
            .value
            .filter { it is CardListItem.Virtual && it.cardId != cardId }
        // With no other virtual cards, all() is true, so a lone card counts as all expired.
        val allExpired = otherVirtualCards.all { it.expirationStatus is CardListItem.ExpirationStatus.Expired }
        val child = meRepository.getNonParentCards().find { it.member?.id == childId }?.member
        meRepository.getMe()
        // Because this is set and cleared in the same call, the path taken depends only on
        // allExpired.
        if (allExpired) {
            cardPending = true
        }
        val linkedCardId = currentCard.linkedCardId
        // Some other virtual card is not expired: show the details sheet and stop.
        if (!cardPending) {
            sendEvent(
                ChildCardEvent.ShowCardDetails(
                    childName, physicalCard?.design ?: "black", linkedCardId ?: "", isParent
                )
            )
            return
        }
        cardPending = false
        val design = currentCard.design
        // A child whose noPhoneNumber is null counts as having a phone. For a parent with a lone
        // card, the first click sends ShowChildCard and the second sends ShowCardForChild.
        if (isParent && !phoneNotified && child?.noPhoneNumber != true) {
            sendEvent(
                ChildCardEvent.ShowChildCard(
                    childId, linkedCardId ?: "", design ?: "", childName
                )
            )
            phoneNotified = true
            return
        }
        phoneNotified = false
        sendEvent(ChildCardEvent.ShowCardForChild(linkedCardId ?: "", design ?: "", childName))
    }

    /** One card of the list, its buttons bound to this view model's actions. */
    private fun toItem(card: Card): CardListItem {
        // Only virtual cards count as actionable, so physical cards get NotExpired or null and
        // never a reorder or cancel status.
        val status = expirationStatus(card.typename == Card.Typename.VirtualCard, card.expirationAt, card.reorderExpiredFees)
        // A single settings reference serves both the settings and lost-card clicks.
        val openSettings = OpenSettingsReference(this)
        // Any card that is not VirtualCard becomes Physical; PhysicalBeingSetup is never built
        // here. Physical items start with cardExist true and showReorder false until the combine
        // applies flags and loading, and a virtual item's linkedCardId is its own id.
        return if (card.typename == Card.Typename.VirtualCard) CardListItem.Virtual(
            isParent = isParent, cardExist = true, cardId = card.id, cardName = card.name,
            cardVisibleNumbers = card.visibleNumber, isCardBlocked = card.blocked, expirationStatus = status,
            isSecondaryParent = meRepository.hasSecondaryParent(), showNumber = false,
            cardActivatedAt = card.activatedAt, cardExpirationDate = card.expirationDate, cardCvv = card.cvvCode,
            cardScheme = card.scheme, childAge = 0, childName = childName, isGooglePayActivated = false,
            isCancellable = card.isCancellable, isReorderVirtualCardLoading = false,
            onBlockCardSwitch = BlockCardReference(this), onInfoGooglePayClick = { sendEvent(ChildCardEvent.OpenGooglePay) },
            onActivateGooglePayClick = ActivateGooglePayReference(this), onOrderCardClick = { orderPhysicalCard(card.id ?: "") },
            onViewNumbersClick = CardNumbersReference(this), onCardInfoClick = { sendEvent(ChildCardEvent.VirtualCardInfo(childId)) },
            onOpenSettingsClick = openSettings, onOpenCardLostClick = openSettings,
            onReorderExpiredVirtualCardClick = { renewCard(card.id ?: "") },
            onCancelOldVirtualCardClick = CancelOldVirtualCardReference(this),
            linkedCardId = card.id, design = card.design
        ) else CardListItem.Physical(
            isParent = isParent, cardExist = true, cardId = card.id, cardName = card.name,
            cardVisibleNumbers = card.visibleNumber, isCardBlocked = card.blocked, expirationStatus = status,
            isSecondaryParent = meRepository.hasSecondaryParent(), isMain = card.isMain, showReorder = false,
            childName = childName, showActivation = card.activatedAt == null, cardDesign = card.design,
            cardCusto = card.customText, cardScheme = card.scheme, cardActivatedAt = card.activatedAt,
            cardOrderedAt = card.orderedAt, cardDeliveryItem = null, cardExpirationDate = card.expirationDate,
            pinLoadingVisible = false, pinArrowVisible = false, onBlockCardSwitch = BlockCardReference(this),
            onViewNumbersClick = CardNumbersReference(this), onViewDeliveryDetailsClick = ::openDelivery,
            onCtaClick = ::orderCard, onShareCustoClick = ::customizeCard, maxReferralAmount = "",
            onOpenSettingsClick = openSettings, onOpenCardLostClick = openSettings, showUseVirutalMsg = false
        )
    }

    /**
     * Uses the child's entry among non-parent cards, falling back to the current user. childName
     * is updated at once, but constants and cards come later in the coroutine.
     */
    fun refresh() {
        val me = meRepository.getMe()
        val primary = meRepository.getNonParentCards().find { it.member?.id == childId }?.member
            ?: me
        childName = primary?.profile?.firstName ?: ""
        viewModelScope.launch {
            // Fetched before the cards, so items and later order clicks see the new constants; a
            // null data value leaves constants null.
            constants = constantsRepository.fetchConstants(false).data
            // Overlapping refreshes each write these flows, and the last to finish decides the
            // list.
            childCards.value = getChildCardInteractor.execute(primary, me)
            // This assignment re-runs the combine, which publishes the new list.
            cardItems.value = childCards.value.map(::toItem)
        }
    }

    /**
     * Bound to onShareCustoClick and forwards its arguments unchanged.
     */
    fun customizeCard(
        color: String,
        custo: String,
        cardId: String,
        scheme: String
    ) {
        sendEvent(ChildCardEvent.ShowCardCustomization(color, custo, cardId, scheme))
    }

    fun openDelivery(cardId: String) {
        val currentMember = meRepository.getMe()
        val member = meRepository.getNonParentCards().find { it.member?.id == childId }?.member
            ?: currentMember
        // Takes the first card with any delivery or crafting estimate, whether or not it parses.
        val cardWithDeliveryEstimation =
            member?.cards?.nodes?.find { it.estimatedDeliveryDate != null || it.estimatedCraftingDate != null }
        // Despite its name, true means delivery is still pending. A delivery date tomorrow gives
        // true and yesterday gives false; with no parseable delivery date, a parseable crafting
        // date gives true. Otherwise, or with no such card, it is false.
        val expiredDeliveryDate = cardWithDeliveryEstimation?.let { card ->
            val estimatedCraftingDate =
                DateUtils.parseDate(card.estimatedCraftingDate)
            val estimatedDeliveryDate =
                DateUtils.parseDate(card.estimatedDeliveryDate)
            val now = Date()
            if (estimatedDeliveryDate != null) {
                now.before(estimatedDeliveryDate)
            } else {
                estimatedCraftingDate != null
            }
        } ?: false
        val user = meRepository.getMe()
        // Checks the current user, whereas orderCard checks the child unless there is a secondary
        // parent.
        val hasKycVerification = user?.kyc?.globalStatus == KycGlobalStatus.APPROVED
        // With null constants, kycOptional is false, so any user who is not approved counts as
        // missing KYC.
        val kycOptional = constants?.featureFlags?.forceCardOrderKyc == false
        val kycMissing = !kycOptional && !hasKycVerification
        // The coupon dialog is shown only when KYC is not missing; otherwise the KYC flow comes
        // before delivery details.
        when {
            !kycMissing && couponMode -> sendEvent(ChildCardEvent.DisplayCouponActive(isParent))
            kycMissing -> {
                // A null user or a non-adult goes to the teen KYC flow.
                if (user?.isAdult() == true) {
                    sendEvent(ChildCardEvent.OpenKycAdult)
                } else {
                    sendEvent(ChildCardEvent.OpenKycTeen)
                }
            }

            else -> sendEvent(ChildCardEvent.ShowCardDelivery(cardId, childId, expiredDeliveryDate))
        }
    }

    /**
     * singleParentPrice is true when reached through the shortage coupon callback and false from a
     * direct virtual-card order.
     */
    fun openCardOrdering(singleParentPrice: Boolean) {
        val currentMember = meRepository.getMe()
        val needsSubscription = currentMember?.hasSubscription() == true
        // Reported as true only when the user also has a subscription.
        val hasTopupCard = needsSubscription && currentMember?.hasTopupCard == true
        sendEvent(
            ChildCardEvent.ShowTopupRequest(
                childId,
                needsSubscription,
                singleParentPrice,
                hasTopupCard
            )
        )
    }

    /**
     * Bound to onOrderCardClick of virtual items; it acts only when the id maps to a Virtual item,
     * otherwise it does nothing.
     */
    fun orderPhysicalCard(cardId: String) {
        val currentCard = cardItems.value.find { it.cardId == cardId }
        val child = meRepository.getNonParentCards().find { it.member?.id == childId }?.member
        val currentParent = meRepository.getMe()
        val currentMember = if (meRepository.hasSecondaryParent()) {
            meRepository.getMe()
        } else {
            child
        }
        val kycGlobalStatus = currentMember?.kyc?.globalStatus
        val isApproved = (kycGlobalStatus == KycGlobalStatus.APPROVED)
        if (currentCard is CardListItem.Virtual) {
            // The same KYC gate as orderCard, but without the physical-card condition, since the
            // clicked item is virtual.
            if (!isApproved && constants?.featureFlags?.forceCardOrderKyc == true) {
                when {
                    currentMember?.hasSubscription() == true ->
                        sendEvent(ChildCardEvent.OpenKyc(child?.profile?.firstName ?: ""))
                    currentMember?.isAdult() == true -> sendEvent(ChildCardEvent.OpenKycAdult)
                    else -> sendEvent(ChildCardEvent.OpenKycTeen)
                }
                return
            }
            val isCardBlocked = currentCard.isCardBlocked
            // A blocked card, or a child whose canOrderCard is null, produces no event.
            if (!isCardBlocked && child?.canOrderCard == true && couponMode) {
                sendEvent(ChildCardEvent.DisplayCouponActive(isParent))
            } else if (!isCardBlocked && child?.canOrderCard == true && reorderMode) {
                sendEvent(ChildCardEvent.OpenShortageCoupon(callback = { openCardOrdering(true) }))
            } else if (!isCardBlocked && child?.canOrderCard == true) {
                openCardOrdering(false)
            } else if (!isCardBlocked && child?.canOrderCard == false) {
                // canOrderCard == false implies child is non-null, which allows child.profile
                // without a safe call. The dialog is marked as not physical.
                if (isParent) {
                    sendEvent(
                        ChildCardEvent.ShowOrderUnavailable(
                            false,
                            childId,
                            child.profile,
                            currentParent?.hasTopupCard ?: false
                        )
                    )
                } else {
                    sendEvent(ChildCardEvent.ShowTopupInfo(childId))
                }
            }
        }
    }

    /**
     * A cancelled scope accepts no new coroutines, so these interactor instances cannot start work
     * once this view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        getChildCardInteractor.job.cancel()
        getChildCardInteractor.scope.cancel()
        blockCardInteractor.job.cancel()
        blockCardInteractor.scope.cancel()
    }

    /**
     * Holds only the step, so a copy keeps nothing but what replaces it.
     */
    data class State(val step: UiStep = UiStep.StepIdle)

    /**
     * In this view model, StepIdle is the initial step, StepCardList comes from the combine and
     * StepRetry from showCardNumber.
     */
    sealed class UiStep {
        class StepLoaded(
            val childName: String,
            val isLoading: Boolean,
            val isError: Boolean
        ) : UiStep()

        class StepCardList(
            val items: List<CardListItem>,
            val childName: String,
            val isParent: Boolean
        ) : UiStep()

        object StepIdle : UiStep()

        object StepEmpty : UiStep()

        /**
         * onClick holds the action to run once the user retries.
         */
        class StepRetry(val onClick: () -> Unit) : UiStep()
    }

    /**
     * One-shot events passed to sendEvent, distinct from the persistent State.
     */
    sealed class ChildCardEvent : StateViewModel.UiEvent {
        class ShowCardForChild(
            val cardId: String,
            val design: String,
            val childName: String
        ) : ChildCardEvent()

        class ShowChildCard(
            val childId: String,
            val cardId: String,
            val design: String,
            val childName: String
        ) : ChildCardEvent()

        object Dismiss : ChildCardEvent()

        data class CopyCardNumbers(
            val cardNumber: String?
        ) : ChildCardEvent()

        class OpenCardSettings(
            val childId: String,
            val cardId: String
        ) : ChildCardEvent()

        /**
         * cardDesign is the second most recent physical card's design or "black"; cardId is the
         * renewed card's linked id, or "".
         */
        class ShowCardDetails(
            val childName: String,
            val cardDesign: String,
            val cardId: String,
            val isParent: Boolean
        ) : ChildCardEvent()

        data class DisplayCardNumber(
            val cardId: String
        ) : ChildCardEvent()

        class ShowPinCode(
            val pinCode: String,
            val childName: String,
            val isParent: Boolean
        ) : ChildCardEvent()

        data class DisplayCouponActive(
            val isParent: Boolean
        ) : ChildCardEvent()

        /**
         * price is already formatted; isParent reflects the current user's subscription at click
         * time.
         */
        class ShowInsufficientFunds(
            val childName: String,
            val price: String,
            val isParent: Boolean
        ) : ChildCardEvent()

        object ShowLoading : ChildCardEvent()

        object HideLoading : ChildCardEvent()

        object OpenGooglePay : ChildCardEvent()

        class ShowCardCustomization(
            val color: String,
            val custo: String,
            val cardId: String,
            val scheme: String
        ) : ChildCardEvent()

        /**
         * Carries the member's first name, or "" when the profile has none.
         */
        data class OpenKyc(
            val chilName: String
        ) : ChildCardEvent()

        data object OpenKycAdult : ChildCardEvent()

        data object OpenKycTeen : ChildCardEvent()

        /**
         * deliveryPending receives openDelivery's computed flag.
         */
        class ShowCardDelivery(
            val cardId: String,
            val childId: String?,
            val deliveryPending: Boolean
        ) : ChildCardEvent()

        class ShowCardInfo(
            val cardId: String,
            val childId: String?
        ) : ChildCardEvent()

        class ShowCardSetup(
            val childId: String,
            val cardId: String
        ) : ChildCardEvent()

        /**
         * Both senders here leave isReorder at false; callback opens ordering with the
         * single-parent price.
         */
        data class OpenShortageCoupon(
            val isReorder: Boolean = false,
            val callback: () -> Unit
        ) : ChildCardEvent()

        /**
         * isParent is filled from the current user's subscription, not from the view model's
         * isParent.
         */
        class ShowTopupRequest(
            val childId: String,
            val isParent: Boolean,
            val singleParentPrice: Boolean,
            val hasTopupCard: Boolean
        ) : ChildCardEvent()

        /**
         * isPhysicalCard is true from orderCard and false from orderPhysicalCard.
         */
        class ShowOrderUnavailable(
            val isPhysicalCard: Boolean,
            val childId: String,
            val profile: Profile?,
            val hasTopupCard: Boolean
        ) : ChildCardEvent()

        class ShowTopupInfo(
            val childId: String
        ) : ChildCardEvent()

        class ShowCardCreated(
            val childName: String,
            val isTopup: Boolean
        ) : ChildCardEvent()

        /**
         * Sent by a virtual item's info click with this view model's childId.
         */
        data class VirtualCardInfo(
            val childId: String?
        ) : ChildCardEvent()
    }
}
