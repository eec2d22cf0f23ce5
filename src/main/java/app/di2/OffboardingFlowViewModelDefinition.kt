/*
 * Supplies Koin with a definition that builds an OffboardingFlowViewModel from a caller-passed
 * Plan2.Args and three scope-resolved dependencies.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.offer.OffboardingFlowViewModel
import app.plans.Plan2
import app.repository.ListFlow
import ui.offers.AccountRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object OffboardingFlowViewModelDefinition: Function2<Scope, ParametersHolder, OffboardingFlowViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OffboardingFlowViewModel = run{
        // Parameter zero must be the Plan2.Args, and with no parameters this throws before
        // anything is resolved.
        val (offboardingArgs: Plan2.Args) = parameters
        // The args go third, between the tracker and the ListFlow.
        OffboardingFlowViewModel(
            scope.get<AccountRepository>(),
            scope.get<AnalyticsTracker>(),
            offboardingArgs,
            scope.get<ListFlow>()
        )
    }
}
