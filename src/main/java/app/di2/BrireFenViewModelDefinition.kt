/*
 * Supplies a Koin definition that builds a BrireFenViewModel, taking each of its three
 * dependencies from the given scope and ignoring the definition parameters.
 */
package app.di2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.yearly.recap.BrireFenViewModel

/**
 * Builds a BrireFenViewModel from subscription, top-up and navigation dependencies, in that
 * constructor order.
 */
object BrireFenViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  /**
   * Each get resolves by type alone, with no qualifier.
   */
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      BrireFenViewModel(
          within.get<SubscriptionRepository2>(),
          within.get<TopupRepository2>(),
          within.get<NavigationEvents>()
      )
}
