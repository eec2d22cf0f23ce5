package eu.ralnovik.android.topup.cards

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.googlepay.wallet.GooglePayClient
import cards.StateUpdateWrapper
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The list of a user's saved top-up cards, for one [cardListType]: picking the card of a top-up,
 * of a recurring top-up or of the subscription, or managing the saved cards. [memberId] is the
 * child the list is shown for, empty when none.
 */
class ListCardViewModel(
    val cardListType: CardListType,
    val memberId: String,
    val topupRepository: TopupRepository2,
    val subscriptionRepository: SubscriptionRepository2,
    val googlePayClient: GooglePayClient,
    val meRepository: MeRepository2,
) : StateViewModel<ListCardViewModel.ScreenState>() {

    val type: CardListType get() = cardListType
    val listType: CardListType get() = cardListType

    /** The card rows open the card's detail when managing cards; they pick the card otherwise. */
    val viewType: CardListAdapter.ItemViewType =
        if (cardListType == CardListType.CARD_MANAGEMENT) CardListAdapter.ItemViewType.CARD_DETAIL
        else CardListAdapter.ItemViewType.CARD_SELECTION

    val isSubscription: Boolean get() = cardListType == CardListType.CARD_SUBSCRIPTION

    /** The subscription list is the one opened while the subscription's cancellation is pending. */
    val isCancelRequested: Boolean get() = isSubscription

    /** A card id, "google_pay" or "Add card"; empty until something is picked. */
    var selectedCardId: String = ""

    val selectedMethod: String get() = selectedCardId

    val selectedPredicate: (TopUpCard) -> Boolean =
        if (isSubscription) SubscriptionCardPredicate(this) else { card -> card.id == selectedCardId }

    val isUpdating = MutableStateFlow(false)

    val cards = MutableStateFlow(StateUpdateWrapper(emptyList<TopUpCard>()))

    val cardsState: MutableStateFlow<StateUpdateWrapper<List<TopUpCard>>> get() = cards

    init {
        // Every new card list (loaded, or re-flagged after a pick) rebuilds the rows.
        cards.drop(1)
            .onEach { CardListLoader(this)(it, subscriptionRepository.getSubscription().data, false) }
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): ScreenState = ScreenState(title = titleRes(cardListType))

    @StringRes
    fun titleRes(type: CardListType): Int = when (type) {
        CardListType.CARD_MANAGEMENT -> R.string.card_list_title_management
        CardListType.CARD_SUBSCRIPTION -> R.string.card_list_title_subscription
        else -> R.string.card_list_title_topup
    }

    suspend fun loadCards() {
        updateState { it.copy(step = CardListStep.Loading) }
        val response = topupRepository.fetchTopUpCards(true)
        cards.value = StateUpdateWrapper(response.data.orEmpty())
    }

    suspend fun refreshSubscription() {
        subscriptionRepository.getSubscription(forceUpdate = true)
    }

    fun handleItemClicked(item: CardListAdapter.ClickedEntry, action: CardListAdapter.ClickAction) {
        viewModelScope.launch { CardSelectionAction(action, item) }
    }

    fun onAddCardClicked() = handleItemClicked(AddCardItem, CardListAdapter.ClickAction.ACTION_LINK)

    fun recurringCardAdded() = SelectRecurringCardAction(this).invoke()

    private object AddCardItem : CardListAdapter.ClickedEntry {
        override val id: String = "Add card"
    }

    enum class CardListType {
        CARD_SUBSCRIPTION,
        CARD_MANAGEMENT,
        CARD_PICKER,
        CARD_SELECTION,
        CARD_SELECTION_RECURRING,
    }

    data class ScreenState(
        @StringRes val title: Int,
        @StringRes val subtitle: Int? = null,
        val step: CardListStep = CardListStep.Loading,
    )

    sealed class CardListStep {
        data object Loading : CardListStep()
        data object Reset : CardListStep()
        data class Empty(@StringRes val subtitleRes: Int) : CardListStep()
        data class Parent(val items: List<CardListAdapter.CardItem>, val profile: Profile?) : CardListStep()
        data class Subscription(val items: List<CardListAdapter.CardItem>) : CardListStep()
        data class TopUp(val items: List<CardListAdapter.CardItem>) : CardListStep()
    }

    sealed class CardsEvent : StateViewModel.UiEvent {
        data class CardPicked(val carId: String) : CardsEvent()
        data class TopUpFailed(val cardId: String?) : CardsEvent()
        data class CardUsedForSubscription(val newCardId: String) : CardsEvent()
        data class SubscriptionUpdated(val subscription: Boolean) : CardsEvent()
        data object Done : CardsEvent()
    }
}
