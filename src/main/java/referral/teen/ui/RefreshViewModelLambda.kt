/*
 * Function value that asks the activity's view model to reload the referral code.
 */
package referral.teen.ui

import eu.ralnovik.android.referral.teen.presentation.ReferralTeenSeeMoreActivity

internal class RefreshViewModelLambda(private val activity: ReferralTeenSeeMoreActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.loadReferralCode()
    }
}
