/*
 * For non-legacy accounts, a tap logs a referral-screen event with the CTA source and then shares
 * the invite link. The event is recorded even if link generation later fails.
 */
package app.referral.ui

import android.view.View
import app.analytics.AnalyticsEvent

class ShareInviteClickListener(
    private val fragment: ReferralParentFragment,
    private val data: ReferralOverviewViewModel.OverviewScreen,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.tracker.logEvent(
            AnalyticsEvent.ReferralScreenEvent(AnalyticsEvent.ReferralScreenEvent.ScreenSource.CTA_REFERRAL_SCREEN)
        )
        fragment.shareInviteLink(data.promoCode, data.referralAmount)
    }
}
