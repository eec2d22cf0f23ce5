/*
 * Creates a YearlyPlanCheck from the scope's SubscriptionRepository2 alone; because the
 * ParametersHolder is unread, callers can resolve it without supplying any values.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import subscription.YearlyPlanCheck
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionServiceFactory : Function2<Scope, ParametersHolder, YearlyPlanCheck> {

    override fun invoke(scope: Scope, params: ParametersHolder): YearlyPlanCheck {
        val repository = scope.get<SubscriptionRepository2>(SubscriptionRepository2::class, null, null)
        return YearlyPlanCheck(repository)

    }
}
