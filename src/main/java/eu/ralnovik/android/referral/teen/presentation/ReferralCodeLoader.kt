/*
 * Fetches the referral code and reward from the presenter's repositories, then navigates to
 * ShareReferral with both.
 */
package eu.ralnovik.android.referral.teen.presentation

import app.extensions2.formatMoney

class ReferralCodeLoader(
    private val presenter: ReferralTeenViewModel
) {

    suspend fun load() {
        val referral = presenter.referralRepository.refreshReferral(false)
        val referralCode = referral.data?.code
        // Any null in this chain yields the fixed 5€ reward text.
        val reward = presenter.constantsRepository.fetchConstants(false)
            .data
            ?.childReferral
            ?.referralAmount
            ?.formatMoney()
            ?: "5€"
        presenter.navigate(ShareReferral(referralCode ?: "", reward))
    }
}
