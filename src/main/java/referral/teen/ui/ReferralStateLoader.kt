/*
 * Reads the user, the family membership and the referral data through the view model's
 * repositories, then turns them into one ReferralEvent passed to viewModel.navigate. It also sets
 * viewModel.isChildAccount as a side effect on every call.
 */
package referral.teen.ui

import app.extensions2.formatMoney
import eu.ralnovik.android.data.models.ObratroStatus

/**
 * Picks where the parent button leads, from the account type and the parent's approval status.
 */
class ReferralStateLoader(private val viewModel: TeenReferralViewModel) {

    suspend operator fun invoke() {
        val me = viewModel.meRepository.getMe()
        val email = me?.id ?: ""
        viewModel.isChildAccount = viewModel.meRepository.hasMember()
        val family = viewModel.meRepository.getFamily()
        val status =
            family?.memberships?.firstOrNull { membership -> membership.member?.id == email }?.status
        val parentWasApprove = status == ObratroStatus.APPROVED
        val referralResponse = viewModel.referralRepository.refreshReferral(false)
        val referral = referralResponse?.data
        val pendingString = referral?.pendingCredit?.formatMoney().orEmpty()
        // Non-child accounts always go to OpenChildReferral with their own id, whatever the
        // approval status.
        val event = when {
            viewModel.isChildAccount && parentWasApprove -> {
                TeenReferralViewModel.ReferralEvent.OpenReferralLink(
                    viewModel.localConfig.general.welcomeOneLink, pendingString
                )
            }

            viewModel.isChildAccount && parentWasApprove.not() -> {
                TeenReferralViewModel.ReferralEvent.OpenReferralTerms
            }

            else -> {
                TeenReferralViewModel.ReferralEvent.OpenChildReferral(email)
            }
        }
        viewModel.navigate(event)
    }
}
