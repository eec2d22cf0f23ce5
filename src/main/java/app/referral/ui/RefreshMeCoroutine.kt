/*
 * Asks the user repository to refresh the current user, passing true.
 */
package app.referral.ui

suspend fun RefreshMeCoroutine(viewModel: ReferralOverviewViewModel) {
	viewModel.meRepository.refreshMe(true)
}
