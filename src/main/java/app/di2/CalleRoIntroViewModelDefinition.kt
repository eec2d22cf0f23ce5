/*
 * Builds a ChildLimitViewModel from the scope's MeRepository2 alone; the parameters holder is
 * never read.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.callero.presentation.ChildLimitViewModel

object CalleRoIntroViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      ChildLimitViewModel(
          within.get<MeRepository2>()
      )
}
