/*
 * Builds a SubscriptionHolder with no constructor arguments, so it depends on nothing in the
 * scope; parameters are also ignored.
 */
package app.di

import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionStoreFactory : Function2<Scope, ParametersHolder, SubscriptionHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriptionHolder {
        return SubscriptionHolder()
    }
}
