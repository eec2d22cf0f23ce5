/*
 * Builds the card list rows from freshly loaded cards and the current user, then hands the view
 * model a step that maps its screen state. A paid subscription skips all of this and only resets
 * the step. Otherwise the loader does four things in order. It adds optional wallet rows. It
 * writes the loaded cards and the resolved subscription back to the user repository. It maps the
 * remaining cards to rows and appends an add-card row. The owner's list type then picks the empty,
 * subscription, top-up or parent step passed to updateState.
 */
package eu.ralnovik.android.topup.cards

import app.extensions2.isSubscriptionOwner
import app.googlepay.wallet.IsReadyToPayCheck
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.topup.cards.ListCardViewModel.CardListType
import cards.StateUpdateWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardListLoader(private val owner: ListCardViewModel) : suspend (StateUpdateWrapper<List<TopUpCard>>, Subscription?, Boolean) -> Unit {

    override suspend fun invoke(
        cardsState: StateUpdateWrapper<List<TopUpCard>>,
        subscription: Subscription?,
        subscriptionPaid: Boolean
    ) {
        val meRepo = owner.meRepository

        // A paid subscription returns early, before any rows are built and before the repository
        // is updated.
        if (subscriptionPaid) {
            owner.updateState(ItemStepResetMapper)
            return
        }

        val items = mutableListOf<CardListAdapter.CardItem>()

        // True when the loaded user is not the subscription owner, or has any card flagged for the
        // subscription; false when no user is loaded.
        val hasTeensWithKardFamily = meRepo.me?.let { me ->
            !me.isSubscriptionOwner() || me.topupCards?.any { it.usedForSubscription == true } == true
        } ?: false

        // The wallet-payment row appears only on the subscription list, and only if some loaded
        // card is both a wallet card and flagged for the subscription; clicks on it are ignored.
        if (owner.cardListType === CardListType.CARD_SUBSCRIPTION &&
            cardsState.data.any { it.applePay == true && it.usedForSubscription == true }) {

            val applePayEntity = ApplePayEntity(
                viewType = owner.viewType,
                label = TextFactory.resourceTextNoArgs(R.string.topup_applepay_payment_method),
                onItemClicked = NoOpItemClickListener
            )
            items.add(applePayEntity)
        }

        // The readiness check runs on the IO dispatcher. The row also needs the flag above and a
        // list type other than subscription.
        val isGooglePayReady = withContext(Dispatchers.IO) { IsReadyToPayCheck(owner.googlePayClient).isReadyToPay() }
        if (isGooglePayReady && hasTeensWithKardFamily && owner.cardListType !== CardListType.CARD_SUBSCRIPTION) {
            val googlePayEntity = GooglePayEntity(
                viewType = owner.viewType,
                label = TextFactory.resourceTextNoArgs(R.string.topup_gpay_payment_method),
                isSelected = owner.selectedMethod == "google_pay",
                onItemClicked = GooglePayItemClickHandler(owner)
            )
            items.add(googlePayEntity)
        }

        val meSubscription = meRepo.me?.subscription ?: subscription
        // Counts as cancelled only when the status is ACTIVE, a cancellation time is set and the
        // owner has a cancel request pending; no subscription gives false.
        val isSubscriptionCancelled = meSubscription?.let {
            it.status == Subscription.SubscriptionStatus.ACTIVE && it.cancelledAt != null && owner.isCancelRequested
        } ?: false

        // Replaces the stored user's cards and subscription with the loaded ones; nothing is
        // written when no user is loaded.
        meRepo.me?.copy(
            topupCards = cardsState.data,
            subscription = meSubscription
        )?.let { updatedMe ->
            meRepo.updateMe(updatedMe)
        }

        val isPaidWithKard = meRepo.me?.payForSubscriptionUsingKard == true
        val listType = owner.cardListType
        if (isPaidWithKard && listType === CardListType.CARD_SUBSCRIPTION) {
            items.add(PayForSubscriptionWithKardEntity())
        }

        // Wallet-backed cards get no card row. A missing id becomes an empty string and a missing
        // scheme falls through to the default icon.
        val filteredCards = cardsState.data.filter { it.googlePay != true && it.applePay != true }
        val cardEntities = filteredCards.map { card ->
            CardEntity(
                id = card.id ?: "",
                viewType = owner.viewType,
                icon = when (card.scheme ?: Card.Scheme.UNKNOW) {
                    Card.Scheme.VISA -> R.drawable.ic_visa_stroke
                    Card.Scheme.MASTERCARD -> R.drawable.ic_mastercard_stroke
                    Card.Scheme.CB -> R.drawable.ic_cb_stroke
                    else -> R.drawable.ic_default_scheme
                },
                label = TextFactory.plainText(card.displayName()),
                isSelected = owner.selectedPredicate(card),
                onError = (card.usedForSubscription == true && isSubscriptionCancelled),
                onItemClicked = CardItemClickHandler(owner)
            )
        }
        items.addAll(cardEntities)

        // The empty step is used only when no rows were built and the list is not a picker, so a
        // picker with no cards still shows just the add-card row.
        if (items.isEmpty() && listType !== CardListType.CARD_PICKER) {
            val subtitle = if (meRepo.canManageFamily()) {
                R.string.empty_card_list_subtitle_parent
            } else {
                R.string.empty_card_list_subtitle_teen
            }
            owner.updateState(EmptyCardListStep(owner, subtitle))
            return
        }

        // Management lists get the subscription wording, no background and an arrow; every other
        // type gets the top-up wording and the selector background.
        val addCardText = if (listType === CardListType.CARD_MANAGEMENT) {
            R.string.subscription_add_new_card_cta
        } else {
            R.string.topup_add_new_card_cta
        }

        val addCardEntity = AddCardEntity(
            label = addCardText,
            isSelected = owner.selectedMethod == "Add card",
            background = if (listType === CardListType.CARD_MANAGEMENT) null else R.drawable.bg_selector_12,
            hasArrow = listType === CardListType.CARD_MANAGEMENT,
            onItemClicked = ItemClickHandler(owner)
        )
        items.add(addCardEntity)

        // Any type other than management or picker, including subscription, gets the parent step.
        // It shows the profile of the membership whose member id equals memberId, falling back to
        // the first sorted membership, and may be null.
        val nextStep = when (listType) {
            CardListType.CARD_MANAGEMENT -> SubscriptionCardListStep(owner, items)
            CardListType.CARD_PICKER -> TopUpCardListStep(owner, items)
            else -> {
                val memberProfile = meRepo.nonParentMemberships
                    .firstOrNull { it.member?.id == owner.memberId }
                    ?.member?.profile
                    ?: meRepo.firstSortedMembership?.member?.profile

                ParentCardListStep(items, memberProfile, owner)
            }
        }
        owner.updateState(nextStep)
    }
}
