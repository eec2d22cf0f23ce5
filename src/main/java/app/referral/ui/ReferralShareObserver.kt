/*
 * Reacts to the share-ready event by building an AppsFlyer invite link carrying the referral code;
 * the finished link is shared asynchronously through InviteLinkResponseListener.
 */
package app.referral.ui

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.ShareInviteHelper
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel

class ReferralShareObserver(
    private val activity: ReferralParentSeeMoreActivity
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        val event = value as ReferralParentSeeMoreViewModel.Event
        // Events other than ShareReady do nothing.
        when (event) {
            is ReferralParentSeeMoreViewModel.Event.ShareReady -> {
                val appsFlyerInstance = AppsFlyerLib.getInstance()
                appsFlyerInstance.setAppInviteOneLink("ONELINK_TEMPLATE_ID")
                val linkGenerator = ShareInviteHelper.generateInviteUrl(activity)
                linkGenerator.addParameter(
                    "deep_link_value",
                    "screen|userType|referralCode"
                )
                // Values line up with the names in deep_link_value by position, e.g. code ABC
                // gives onboarding|TEEN|ABC.
                linkGenerator.addParameter(
                    "deep_link_sub1",
                    "onboarding|TEEN|" + event.referralCode
                )
                // The referral code goes into the link, while the promo code goes into the share
                // text.
                linkGenerator.generateLink(activity, InviteLinkResponseListener(activity, event.promoCode))
            }
        }
    }
}
