/*
 * Refreshes the referral, logs a code-copied analytics event, then moves the view model's state to
 * a code step holding the fetched code.
 */
package referral.teen.ui

import app.analytics.AnalyticsEvent

class CopyReferralCodeCoroutine(
  private val viewModel: TeenReferralViewModel,
) {
  suspend fun run() {
    val response = viewModel.referralRepository.refreshReferral(false)
    val data = response?.data
    val code = data?.code
    viewModel.analyticsManager.logEvent2(AnalyticsEvent.ReferralAction(AnalyticsEvent.ReferralAction.Type.REFERRAL_CODE_COPIED))
    viewModel.updateState {
      // A missing response, data or code leaves an empty code string.
      TeenReferralViewModel.State(TeenReferralViewModel.ReferralStep.CodeStep(code ?: ""))
    }
  }
}
