/*
 * Builds a PlanPriceViewModel, passing PlansRepository first and MeRepository2 second to match the
 * constructor; definition parameters go unused.
 */
package app.di2

import app.plans.price.PlanPriceViewModel
import app.plans.PlansRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2

object ConfigViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      PlanPriceViewModel(
          within.get<PlansRepository>(),
          within.get<MeRepository2>()
      )
}
