package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.intro.OffboardingIntroViewModel

/**
 * Builds an OffboardingIntroViewModel from the default MeRepository2; definition parameters are
 * ignored.
 */
object OffboardingIntroViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      OffboardingIntroViewModel(
          within.a(null, MeRepository2::class, null)
      )
}
