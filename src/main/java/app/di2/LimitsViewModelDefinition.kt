package app.di2

import app.address.LimitsViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository

/**
 * Builds a LimitsViewModel; MeRepository2 must come before SpendingLimitRepository in the
 * constructor.
 */
object LimitsViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      LimitsViewModel(
          within.a(null, MeRepository2::class, null),
          within.a(null, SpendingLimitRepository::class, null)
      )
}
