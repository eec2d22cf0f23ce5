/*
 * Builds a TifoRedirectionViewModel from the scope's MeRepository2; definition parameters are
 * accepted but never read.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.redirection.tifo.TifoRedirectionViewModel

object TifoViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      TifoRedirectionViewModel(
          within.get<MeRepository2>()
      )
}
