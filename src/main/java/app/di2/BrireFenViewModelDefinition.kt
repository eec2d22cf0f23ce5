package app.di2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.yearly.recap.BrireFenViewModel

/**
 * Builds a BrireFenViewModel from subscription, top-up and navigation dependencies, in that
 * constructor order.
 */
object BrireFenViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      BrireFenViewModel(
          within.a(null, SubscriptionRepository2::class, null),
          within.a(null, TopupRepository2::class, null),
          within.a(null, NavigationEvents::class, null)
      )
}
