/*
 * Reads the referral code and the formatted child referral amount, logs the CTA analytics event,
 * and then sends a share event through the view model's navigate.
 */
package referral.teen.ui

import app.analytics.AnalyticsEvent
import app.extensions2.formatMoney

class ReferralCtaCoroutine(
  private val viewModel: TeenReferralViewModel,
) {
  suspend fun run() {
    val referralResponse = viewModel.referralRepository.refreshReferral(false)
    val referralCode = referralResponse?.data?.code
    val constantsResponse = viewModel.constantsRepository.fetchConstants(false)
    val constantsEntity = constantsResponse.data
    // Falls back to the fixed "5€" text when the constants, the child referral block or its amount
    // is missing.
    val referralAmount = constantsEntity?.childReferral?.referralAmount?.formatMoney() ?: "5€"
    viewModel.analyticsManager.logEvent2(AnalyticsEvent.ReferralAction(AnalyticsEvent.ReferralAction.Type.CTA_REFERRAL_SCREEN))
    viewModel.navigate(
      TeenReferralViewModel.ReferralEvent.ShareReferralEvent(
        code = referralCode ?: "",
        referralAmount = referralAmount
      )
    )
  }
}
