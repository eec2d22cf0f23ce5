/*
 * Assembles a GartaTixViewModel from five dependencies looked up in the given scope and ignores
 * any parameters. The constructor takes them in the same order as they are resolved.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.gartatix.GartaTixViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GartaTixViewModel].
 */
object GartaTixFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Every lookup passes a null qualifier and no parameters, so it resolves the default
        // definition of each type visible from this scope. A missing definition makes the whole
        // creation fail.
        val meRepository2 = scope.get<MeRepository2>(null, null)
        val subscriptionRepository2 = scope.get<SubscriptionRepository2>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        val customerServiceFacade = scope.get<CustomerServiceFacade>(null, null)
        val analyticsTracker = scope.get<AnalyticsTracker>(null, null)
        return GartaTixViewModel(meRepository2, subscriptionRepository2, constantsRepository2, customerServiceFacade, analyticsTracker)
    }
}
