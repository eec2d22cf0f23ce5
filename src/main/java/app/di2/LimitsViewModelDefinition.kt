/*
 * Builds the SpendingLimitViewModel from the app.address package, not the callero one, from two
 * repositories looked up by type.
 */
package app.di2

import app.address.SpendingLimitViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository

/**
 * Builds a SpendingLimitViewModel; MeRepository2 must come before SpendingLimitRepository in the
 * constructor.
 */
object LimitsViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  /**
   * Parameters are ignored, and both lookups use the default, unqualified binding.
   */
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      SpendingLimitViewModel(
          within.get<MeRepository2>(),
          within.get<SpendingLimitRepository>()
      )
}
