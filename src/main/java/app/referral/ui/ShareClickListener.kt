/*
 * For legacy accounts, a tap shares an invite link for the promo code and referral amount without
 * logging any event.
 */
package app.referral.ui

import android.view.View

class ShareClickListener(
    private val fragment: ReferralParentFragment,
    private val data: ReferralOverviewViewModel.OverviewScreen,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.shareInviteLink(data.promoCode, data.referralAmount)
    }
}
