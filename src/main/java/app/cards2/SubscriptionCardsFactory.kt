/*
 * Creates a YearlySavingsProvider whose only dependency is the scope's unqualified
 * SubscriptionRepository2; the definition parameters passed in are never read.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import subscription.YearlySavingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionCardsFactory : Function2<Scope, ParametersHolder, YearlySavingsProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): YearlySavingsProvider {
        val classProvider = scope.get<SubscriptionRepository2>(SubscriptionRepository2::class, null, null)
        return YearlySavingsProvider(classProvider)
    }
}
