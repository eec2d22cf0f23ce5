package app.di2

import app.feedback.FeedbackEventBus
import app.rib.RibViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.reason.OffboardingReasonViewModel
import offboarding.OffboardingInfosUseCase

/**
 * Builds an OffboardingReasonViewModel; lookup order differs from constructor order, so
 * infosUseCase is resolved first but passed last.
 */
object OffboardingReasonViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
    // Dependencies are resolved in this order, then passed in constructor order.
    val infosUseCase: OffboardingInfosUseCase = within.get<OffboardingInfosUseCase>()
    val feedbackEventBus: FeedbackEventBus = within.get<FeedbackEventBus>()
    val meRepository2: MeRepository2 = within.get<MeRepository2>()
    val ribViewModel: RibViewModel = within.get<RibViewModel>()
    return OffboardingReasonViewModel(feedbackEventBus, meRepository2, ribViewModel, infosUseCase)
  }
}
