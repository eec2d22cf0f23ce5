package app.cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards2.BlockChildCardUseCase
import app.cards2.ChildCardsUseCase
import app.delivery.card.CardDeliveryUiModel
import app.delivery.card.DateFormats
import app.delivery.card.DeliveryItem
import app.di2.Event
import app.extensions2.extractErrorMessage
import app.ui.text.UiText
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.util.Date
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The card page of one member (CardSettingsFragment): the member's cards as CardListAdapter items,
 * whose buttons become CardOptionsEvent for the fragment. memberId is the child a parent looks
 * at, or the member's own id.
 */
class CardOptionsViewModel(
    private val memberId: String,
    private val meRepository: MeRepository2,
    private val blockCardUseCase: BlockChildCardUseCase,
    private val cardRepository: CardRepository,
    private val childCardsUseCase: ChildCardsUseCase,
) : ViewModel() {

    val uiState = MutableLiveData(State())
    val events = MutableLiveData<Event<CardOptionsEvent>>()

    /** The member whose cards are shown, once loaded. */
    var me: Me? = null
        private set

    /** The card the last card action was for. */
    var cardId: String? = null
        private set

    /** Set when the card-disabling sheet went on: the next card settings request cancels that card. */
    var cardPending = false

    /** Instant issue is not offered to this page's members: card ordering goes through the KYC check. */
    val instantIssueAttemptsLeft = 0

    private val isParent: Boolean get() = meRepository.isParent()

    /** The family membership of the child with [childId], if the family holds one. */
    fun getMembership(childId: String) = meRepository.getNonParentMemberships().find { it.member?.id == childId }

    init {
        // A card change is stored once its cards are read again (BlockChildCardUseCase), after the change's
        // answer: the page shows the stored profile and family each time they change.
        merge(meRepository.meEvents, meRepository.familyEvents).onEach { showMember() }.launchIn(viewModelScope)
    }

    /** Reads the member (the current user, or the family member with memberId) and shows their cards. */
    fun loadMemberProfile() {
        viewModelScope.launch {
            meRepository.refreshMe()
            showMember()
        }
    }

    private fun showMember() {
        val current = meRepository.getMe()
        val member = if (current?.id == memberId || memberId.isEmpty()) current
        else meRepository.getNonParentMemberships().find { it.member?.id == memberId }?.member
        me = member
        if (member == null) {
            uiState.value = State(UiStep.StepEmpty)
            return
        }
        val childName = member.profile?.firstName ?: ""
        val cards = member.cards?.nodes.orEmpty().map { toItem(it, childName) }
        uiState.value = State(UiStep.StepCardList(childName, isParent && member.id != current?.id, cards))
    }

    fun openCardOrdering(singleParentPrice: Boolean) {
        sendEvent(if (singleParentPrice) CardOptionsEvent.HardwareOrdering else CardOptionsEvent.OpenCardOrdering)
    }

    /** Opens the settings sheet of one card, or cancels it when the card-disabling sheet went on. */
    fun onCardSettingsRequested(cardId: String) {
        this.cardId = cardId
        if (cardPending) {
            cardPending = false
            cancelCard(cardId)
        } else {
            sendEvent(CardOptionsEvent.OpenCardSettings(me?.id ?: memberId, cardId))
        }
    }

    /**
     * Cancels an old virtual card (Card_CancelOldVirtualCard). The member's cards are then read again
     * and stored, which redraws the page; a refusal shows its message.
     */
    private fun cancelCard(cardId: String) {
        viewModelScope.launch {
            val response = cardRepository.deleteCard(cardId)
            if (response.data == null) return@launch sendEvent(CardOptionsEvent.ShowToast(0, response.extractErrorMessage()))
            val member = me ?: return@launch
            member.cards?.nodes = childCardsUseCase.execute(member, null).toMutableList()
            if (member.id == meRepository.getMe()?.id) meRepository.updateMe(member) else meRepository.getFamily()?.let(meRepository::updateFamily)
        }
    }

    /** A card's numbers open only after the passcode (StepRetry: the page asks for it, then runs the callback). */
    fun showCardNumber(cardId: String) {
        this.cardId = cardId
        uiState.value = State(UiStep.StepRetry { sendEvent(CardOptionsEvent.DisplayCardNumber(cardId)) })
    }

    /** A physical card's PIN (its settings' PIN row) shows only after the passcode, as its numbers do. */
    fun showCardPin(cardId: String) {
        this.cardId = cardId
        uiState.value = State(UiStep.StepRetry { sendEvent(CardOptionsEvent.DisplayCardPin(cardId)) })
    }

    /** Reorders the physical card that was not delivered. */
    fun reorderHWCard() {
        sendEvent(CardOptionsEvent.HardwareOrdering)
    }

    private fun blockCard(cardId: String, blocked: Boolean) {
        this.cardId = cardId
        blockCardUseCase.blockCard(
            me?.id,
            cardId,
            blocked,
            onSuccess = {
                uiState.postValue(State(UiStep.StepLoaded(me?.profile?.firstName ?: "", blocked, isParent)))
            },
            onError = { sendEvent(CardOptionsEvent.ShowToast(0, it?.message ?: "")) }
        )
    }

    private fun expiration(card: Card): CardListItem.ExpirationStatus? {
        val date = card.expirationAt ?: return null
        val fees = card.reorderExpiredFees?.let { "${it.value}" }
        return if (card.isSoonExpired) CardListItem.ExpirationStatus.SoonExpired(date, fees, ::onReorderExpired)
        else null
    }

    private fun onReorderExpired(cardId: String) {
        this.cardId = cardId
        sendEvent(CardOptionsEvent.GotShortage)
    }

    private fun selectCard(cardId: String, event: CardOptionsEvent) {
        this.cardId = cardId
        sendEvent(event)
    }

    /**
     * The tracking of a card not yet activated, as CardListUpdater builds it: the title and the
     * steps (ordered, crafted, delivered) read the estimated dates; a delayed order shows its issue;
     * the subtitle opens the tracking page (ShowCardForChild, as ViewDeliveryDetailsReference posts it).
     */
    private fun deliveryItem(card: Card): CardDeliveryUiModel? {
        if (card.activatedAt != null) return null
        val now = Date()
        val delivery = DateUtils.parseDate(card.estimatedDeliveryDate)
        val crafting = DateUtils.parseDate(card.estimatedCraftingDate)
        val title = when {
            card.orderDelayed -> UiText.ResourceText(R.string.card_delivery_display_title_delayed)
            delivery != null && now.after(delivery) -> UiText.ResourceText(R.string.card_delivery_display_title_after)
            else -> UiText.ResourceText(R.string.card_delivery_display_title_before, listOf(
                UiText.ResourceText.TextArg.DynamicStringArg(delivery?.let { DateFormats.dayMonthFormat.format(it) } ?: "-")))
        }
        val isCrafted = crafting?.let { now.after(it) } ?: false
        val steps = listOf(
            DeliveryItem.Ordered(DateUtils.parseDate(card.orderedAt)?.let { DateFormats.dateFormat.format(it) } ?: "-"),
            if (!card.orderDelayed && crafting != null) {
                DeliveryItem.Sent(isCrafted, if (isCrafted) DateFormats.dateFormat.format(crafting) else null)
            } else {
                DeliveryItem.Issue
            },
            DeliveryItem.Delivered((delivery?.let { now.after(it) } ?: false) && !card.orderDelayed,
                delivery?.let { DateFormats.dateFormat.format(it) } ?: "-"),
        )
        return CardDeliveryUiModel(
            title,
            UiText.ResourceText(R.string.card_delivery_display_subtitle),
            { sendEvent(CardOptionsEvent.ShowCardForChild(me?.id ?: memberId, card.id ?: "")) },
            steps,
            isCrafted && !card.orderDelayed,
            UiText.ResourceText(
                if (isParent) R.string.card_delivery_display_btn_activate_card_parent
                else R.string.card_delivery_display_btn_activate_card_child
            ),
            { selectCard(card.id ?: "", CardOptionsEvent.ActivateCard) },
        )
    }

    private fun toItem(card: Card, childName: String): CardListItem =
        if (card.typename == Card.Typename.VirtualCard) {
            CardListItem.Virtual(
                isParent = isParent,
                cardExist = true,
                cardId = card.id,
                cardName = card.name,
                cardVisibleNumbers = card.visibleNumber,
                isCardBlocked = card.blocked,
                expirationStatus = expiration(card),
                isSecondaryParent = meRepository.hasSecondaryParent(),
                showNumber = false,
                cardActivatedAt = card.activatedAt,
                cardExpirationDate = card.expirationDate,
                cardCvv = card.cvvCode,
                cardScheme = card.scheme,
                childAge = 0,
                childName = childName,
                isGooglePayActivated = false,
                isCancellable = card.isCancellable,
                isReorderVirtualCardLoading = false,
                onBlockCardSwitch = ::blockCard,
                onInfoGooglePayClick = { sendEvent(CardOptionsEvent.GooglePaySettings) },
                onActivateGooglePayClick = { selectCard(it, CardOptionsEvent.GooglePayStatus) },
                onOrderCardClick = { sendEvent(CardOptionsEvent.OpenCardOrdering) },
                onViewNumbersClick = ::showCardNumber,
                onCardInfoClick = { showCardNumber(card.id ?: "") },
                onOpenSettingsClick = ::onCardSettingsRequested,
                onOpenCardLostClick = { selectCard(it, CardOptionsEvent.ReorderNotDeliveredCard) },
                onReorderExpiredVirtualCardClick = { sendEvent(CardOptionsEvent.OpenCardOrdering) },
                onCancelOldVirtualCardClick = { selectCard(it, CardOptionsEvent.DisableRemoveCard) },
            )
        } else {
            CardListItem.Physical(
                isParent = isParent,
                cardExist = true,
                cardId = card.id,
                cardName = card.name,
                cardVisibleNumbers = card.visibleNumber,
                isCardBlocked = card.blocked,
                expirationStatus = expiration(card),
                isSecondaryParent = meRepository.hasSecondaryParent(),
                isMain = card.isMain,
                showReorder = true,
                childName = childName,
                showActivation = card.activatedAt == null,
                cardDesign = card.design,
                cardCusto = card.customText,
                cardScheme = card.scheme,
                cardActivatedAt = card.activatedAt,
                cardOrderedAt = card.orderedAt,
                cardDeliveryItem = deliveryItem(card),
                cardExpirationDate = card.expirationDate,
                pinLoadingVisible = false,
                pinArrowVisible = false,
                onBlockCardSwitch = ::blockCard,
                onViewNumbersClick = ::showCardNumber,
                onViewDeliveryDetailsClick = { sendEvent(CardOptionsEvent.ShowCardForChild(me?.id ?: memberId, it)) },
                onCtaClick = { selectCard(it, CardOptionsEvent.ActivateCard) },
                onShareCustoClick = { id, design, custo, scheme -> sendEvent(CardOptionsEvent.ShareCusto(id, design, custo, scheme)) },
                maxReferralAmount = "",
                onOpenSettingsClick = ::onCardSettingsRequested,
                onOpenCardLostClick = { selectCard(it, CardOptionsEvent.ReorderNotDeliveredCard) },
                showUseVirutalMsg = false,
            )
        }

    private fun sendEvent(event: CardOptionsEvent) {
        events.postValue(Event(event))
    }

    data class State(val step: UiStep = UiStep.StepIdle)

    sealed class UiStep {
        object StepIdle : UiStep()

        object StepEmpty : UiStep()

        class StepCardList(
            val childName: String,
            val isParent: Boolean,
            val cards: List<CardListItem>,
        ) : UiStep()

        /** A card was frozen (isLoaded) or unfrozen; isRefreshing: a parent froze a child's card. */
        class StepLoaded(
            val childName: String,
            val isLoaded: Boolean,
            val isRefreshing: Boolean,
        ) : UiStep()

        /** The passcode is asked for before callback runs. */
        class StepRetry(val callback: () -> Unit) : UiStep()
    }
}
