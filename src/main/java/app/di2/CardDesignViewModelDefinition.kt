/*
 * Supplies Koin with a CardDesignViewModel wired to the constants repository and analytics tracker
 * from the scope; no parameters are read.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.onboarding2.CardDesignViewModel
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

object CardDesignViewModelDefinition : Function2<Scope, ParametersHolder, CardDesignViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CardDesignViewModel {
        val constantsRepository = scope.get<ConstantsRepository2>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        // The AnalyticsTracker goes in under the analyticsManager argument name.
        return CardDesignViewModel(
            analyticsManager = analyticsTracker,
            constantsRepository = constantsRepository,
        )
    }
}
