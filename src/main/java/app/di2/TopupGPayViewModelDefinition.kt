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
 * TopupGPayActivity.Input, which is passed seventh, between CardValidationService and
 * ConstantsRepository2.
 */
object TopupGPayViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
    // The definition parameter is read before any dependency is resolved.
    val arguments: TopupGPayActivity.Input = params.component1()
    // Argument order must match the presenter constructor; resolved types alone do not guard
    // against swapping same-typed slots.
    return TopupGPayPresenter(
        within.get<TopupRepository2>(),
        within.get<MoneyRequestRepository>(),
        within.get<GooglePayClient>(),
        within.get<AnalyticsTracker>(),
        within.get<MeRepository2>(),
        within.get<CardValidationService>(),
        arguments,
        within.get<ConstantsRepository2>()
    )
  }
}
