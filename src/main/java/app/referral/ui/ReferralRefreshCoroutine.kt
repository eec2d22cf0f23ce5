/*
 * Asks the referral repository to refresh the referral, passing false.
 */
package app.referral.ui

suspend fun ReferralRefreshCoroutine(viewModel: ReferralOverviewViewModel) {
	viewModel.referralRepository.refreshReferral(false)
}
