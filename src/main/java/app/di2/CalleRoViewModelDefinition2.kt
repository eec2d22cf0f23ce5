/*
 * Builds the SpendingLimitViewModel from the callero presentation package, resolving MeRepository2
 * and then SpendingLimitRepository from the scope.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel

object CalleRoViewModelDefinition2 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  /**
   * Parameters passed by the caller are ignored.
   */
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      SpendingLimitViewModel(
          within.get<MeRepository2>(),
          within.get<SpendingLimitRepository>()
      )
}
