/*
 * Creates a YearlyPlanProvider from the scope's unqualified SubscriptionRepository2, ignoring
 * definition parameters; resolution fails if no SubscriptionRepository2 is registered within
 * reach.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import subscription.YearlyPlanProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionInteractorFactory : Function2<Scope, ParametersHolder, YearlyPlanProvider> {

    override fun invoke(scope: Scope, params: ParametersHolder): YearlyPlanProvider {
        val repository = scope.get<SubscriptionRepository2>(SubscriptionRepository2::class, null, null)
        return YearlyPlanProvider(repository)

    }
}
