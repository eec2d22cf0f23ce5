/*
 * Fetches the parent referral amount and the user's referral code one after the other, then posts
 * a ShareReady event with both. A missing amount or code is sent as an empty string.
 */
package eu.ralnovik.android.referral.parent

import app.extensions2.formatMoney

class ReferralShareLoader(
    private val viewModel: ReferralParentSeeMoreViewModel
) {

    suspend fun load() {
        val response = viewModel.constantsRepository.fetchConstants(false)
        val price = response.data?.parentReferral?.referralAmount?.formatMoney() ?: ""
        val referralResponse = viewModel.referralRepository.refreshReferral(false)
        val code = referralResponse?.data?.code ?: ""
        viewModel.postShareContent(ReferralParentSeeMoreViewModel.Event.ShareReady(price, code))
    }
}
