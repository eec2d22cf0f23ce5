/*
 * Builds SubscriptionRepository2 from a SubscriptionRepository and a SubscriptionHolder, both
 * resolved from the Koin scope.
 */
package app.di

import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionRepositoryDefinition : Function2<Scope, ParametersHolder, SubscriptionRepository2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriptionRepository2 {
        // This definition does not register either dependency; if one has no definition the scope
        // can reach, get throws when this definition is invoked.
        return SubscriptionRepository2(
            scope.get<SubscriptionRepository>(),
            scope.get<SubscriptionHolder>()
        )
    }

}
