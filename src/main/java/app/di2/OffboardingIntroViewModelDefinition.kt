/*
 * Builds an OffboardingIntroViewModel whose only dependency, MeRepository2, comes from the scope;
 * definition parameters are not read.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.intro.OffboardingIntroViewModel

object OffboardingIntroViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      OffboardingIntroViewModel(
          within.get<MeRepository2>()
      )
}
