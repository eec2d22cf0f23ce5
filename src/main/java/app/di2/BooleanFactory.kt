/*
 * Builds a CouponViewModel for Koin. The caller's boolean is read from the parameter holder, and
 * the three repositories and the tracker are looked up in the given scope. All of them are then
 * passed by position to the constructor.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.cardinfo.CouponViewModel
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [CouponViewModel]; the first parameter is a boolean flag.
 */
object BooleanFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Destructuring reads parameter 0 as a Boolean. Koin throws if no parameter was passed or
        // if its type differs.
        val (isReferredFriend: Boolean) = params
        val meRepository2 = scope.get<MeRepository2>(null, null)
        val cardRepository2 = scope.get<CardRepository2>(null, null)
        val subscriptionRepository2 = scope.get<SubscriptionRepository2>(null, null)
        val analyticsTracker = scope.get<AnalyticsTracker>(null, null)
        return CouponViewModel(isReferredFriend, meRepository2, cardRepository2, subscriptionRepository2, analyticsTracker)
    }
}
