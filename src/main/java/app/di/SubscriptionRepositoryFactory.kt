/*
 * Produces a SubscriptionRepository for Koin from one dependency resolved in the scope by type,
 * leaving the parameters holder unused.
 */
package app.di

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionRepositoryFactory : Function2<Scope, ParametersHolder, SubscriptionRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriptionRepository {
        return SubscriptionRepository(scope.get())
    }
}
