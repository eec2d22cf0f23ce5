package app.di2

import app.feedback.FeedbackEventBus
import app.rib.RibViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.reason.OffboardingReasonViewModel
import offboarding.OffboardingInfosUseCase

/**
 * Builds an OffboardingReasonViewModel; lookup order differs from constructor order, so
 * infosUseCase is resolved first but passed third.
 */
object OffboardingReasonViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any {
    // Dependencies are resolved in this order, then passed in constructor order.
    val infosUseCase: OffboardingInfosUseCase = within.a(null, OffboardingInfosUseCase::class, null)
    val feedbackEventBus: FeedbackEventBus = within.a(null, FeedbackEventBus::class, null)
    val meRepository2: MeRepository2 = within.a(null, MeRepository2::class, null)
    val ribViewModel: RibViewModel = within.a(null, RibViewModel::class, null)
    return OffboardingReasonViewModel(feedbackEventBus, meRepository2, infosUseCase, ribViewModel)
  }
}
