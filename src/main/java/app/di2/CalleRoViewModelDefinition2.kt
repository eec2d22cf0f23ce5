package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel

/**
 * Builds a SpendingLimitViewModel with the same two dependencies, in the same order, as
 * LimitsViewModel.
 */
object CalleRoViewModelDefinition2 : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      SpendingLimitViewModel(
          within.a(null, MeRepository2::class, null),
          within.a(null, SpendingLimitRepository::class, null)
      )
}
