package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.googlepay.wallet.GooglePayClient
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.CardValidationService
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter

/**
 * Builds a TopupGPayPresenter; the first definition parameter must be a
 * TopupGPayActivity.Arguments, which is passed seventh, between CardValidationService and
 * ConstantsRepository2.
 */
object TopupGPayViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any {
    // The definition parameter is read before any dependency is resolved.
    val arguments: TopupGPayActivity.Arguments = params.component1()
    // Argument order must match the presenter constructor; resolved types alone do not guard
    // against swapping same-typed slots.
    return TopupGPayPresenter(
        within.a(null, TopupRepository2::class, null),
        within.a(null, MoneyRequestRepository::class, null),
        within.a(null, GooglePayClient::class, null),
        within.a(null, AnalyticsTracker::class, null),
        within.a(null, MeRepository2::class, null),
        within.a(null, CardValidationService::class, null),
        arguments,
        within.a(null, ConstantsRepository2::class, null)
    )
  }
}
