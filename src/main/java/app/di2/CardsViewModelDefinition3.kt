/*
 * Builds an AskParentViewModel from the scope's MeRepository2 and TopupRepository2, passed in
 * constructor order.
 */
package app.di2

import recurring.topup.askparent.AskParentViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2

object CardsViewModelDefinition3 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  /**
   * Fails with Koin's lookup error if either repository has no definition.
   */
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      AskParentViewModel(
          within.get<MeRepository2>(),
          within.get<TopupRepository2>()
      )
}
