/*
 * Selects a card only when it is flagged for the subscription and the loaded user's
 * payForSubscriptionUsingKard is explicitly false; no user gives false.
 */
package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.data.models.TopUpCard

class SubscriptionCardPredicate(
    private val owner: ListCardViewModel
) : (TopUpCard) -> Boolean {

    override fun invoke(card: TopUpCard): Boolean {
        return card.usedForSubscription == true &&
            owner.meRepository.me?.payForSubscriptionUsingKard == false
    }
}
