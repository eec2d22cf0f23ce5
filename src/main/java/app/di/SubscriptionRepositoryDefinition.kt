package app.di

import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object SubscriptionRepositoryDefinition : Function2<d_2, a_2, SubscriptionRepository2> {
    override fun invoke(scope: d_2, parameters: a_2): SubscriptionRepository2 {
        // Produces SubscriptionRepository2 on top of the SubscriptionRepository and
        // SubscriptionHolder resolved from the same scope; the parameters argument is ignored.
        return SubscriptionRepository2(
            scope.get<SubscriptionRepository>() as SubscriptionRepository,
            scope.get<SubscriptionHolder>() as SubscriptionHolder
        )
    }

}
