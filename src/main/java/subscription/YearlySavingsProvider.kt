/*
 * Computes, on the IO dispatcher, how much a year on the yearly plan saves compared with twelve
 * monthly payments, always labelled in euros.
 */
package subscription

import app.network3.BaseViewModel
import eu.ralnovik.android.data.models.Currency
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import kotlinx.coroutines.Dispatchers

class YearlySavingsProvider(private val subscriptionRepository: SubscriptionRepository2) :
    BaseViewModel<Money>(Dispatchers.IO) {
    override suspend fun execute(): Money {
        val subscription = subscriptionRepository.getSubscription(forceUpdate = false).data
        val yearlyPlan = subscription?.yearlyPlan
        val monthlyPrice = subscription?.plan?.price?.value ?: 0.0

        // Missing prices count as 0. A monthly price of 9.99 and a yearly price of 99.99 give
        // 19.89. No yearly plan gives 119.88. A yearly plan costing more than twelve months gives
        // a negative value.
        return Money(
            monthlyPrice * 12 - (yearlyPlan?.price?.value ?: 0.0),
            Currency(isoCode = "EUR", symbol = "\u20ac")
        )
    }

    /** The yearly plan's price; none counts as zero. */
    suspend fun getYearlyPrice(): Money =
        subscriptionRepository.getSubscription(forceUpdate = false).data?.yearlyPlan?.price ?: Money.default()
}
