package app.di2

import app.profile.data.ProfileDataProvider
import app.profile.menu.ProfileMenuProvider
import app.profile.ui.ProfileViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.main.ProfileMainViewModel

/**
 * Builds a ProfileMainViewModel; its ProfileDataProvider comes from whatever binding that type
 * has, such as ProfileDataFactoryDefinition.
 */
object ProfileMainViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      ProfileMainViewModel(
          within.a(null, ProfileViewModel::class, null),
          within.a(null, ProfileMenuProvider::class, null),
          within.a(null, ProfileDataProvider::class, null),
          within.a(null, MeRepository2::class, null)
      )
}
