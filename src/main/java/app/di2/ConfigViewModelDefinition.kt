package app.di2

import app.plans.price.PlanPriceViewModel
import app.plans.PlansRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2

/**
 * Builds a PlanPriceViewModel; PlansRepository first, MeRepository2 second.
 */
object ConfigViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      PlanPriceViewModel(
          within.a(null, PlansRepository::class, null),
          within.a(null, MeRepository2::class, null)
      )
}
