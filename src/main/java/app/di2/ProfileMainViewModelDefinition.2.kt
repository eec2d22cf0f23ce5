/*
 * Builds a ProfileMainViewModel from four scope-resolved dependencies, one of them a
 * ProfileDataProvider, the type ProfileDataFactoryDefinition builds.
 */
package app.di2

import app.profile.data.ProfileDataProvider
import app.profile.menu.ProfileMenuProvider
import app.profile.ui.ProfileViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.main.ProfileMainViewModel

object ProfileMainViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  /**
   * Arguments follow constructor order, and parameters are ignored.
   */
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      ProfileMainViewModel(
          within.get<ProfileViewModel>(),
          within.get<ProfileMenuProvider>(),
          within.get<ProfileDataProvider>(),
          within.get<MeRepository2>()
      )
}
