/*
 * Observes UI events for the see-more screen and turns them into share actions. ShowCount shares a
 * resource string directly. ShareReferral builds an AppsFlyer invite link that is generated
 * asynchronously, and InviteLinkResponseListener shares it once it is ready.
 */
package referral.teen.ui

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.extensions.share
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.ShareInviteHelper
import eu.ralnovik.android.referral.teen.presentation.ReferralTeenSeeMoreActivity
import eu.ralnovik.android.referral.teen.presentation.ReferralTeenViewModel.ReferralEvent

internal class ReferralStateObserver(
    private val activity: ReferralTeenSeeMoreActivity
) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        // Every delivered event must be a ReferralEvent, because any other UiEvent makes this cast
        // throw before the when runs.
        when (val uiEvent = event as ReferralEvent) {
            is ReferralEvent.ShowCount -> share(activity, activity.getString(uiEvent.count), "", false)
            is ReferralEvent.ShareReferral -> {
                AppsFlyerLib.getInstance().setAppInviteOneLink("ONELINK_TEMPLATE_ID")
                val inviteLinkGenerator = ShareInviteHelper.generateInviteUrl(activity)
                inviteLinkGenerator.addParameter(
                    "deep_link_value",
                    "screen|userType|referralCode"
                )
                // The sub1 value matches the field names above by pipe position; for example,
                // referral code ABC gives onboarding|TEEN|ABC.
                inviteLinkGenerator.addParameter(
                    "deep_link_sub1",
                    "onboarding|TEEN|${uiEvent.referralCode}"
                )
                inviteLinkGenerator.generateLink(
                    activity,
                    InviteLinkResponseListener(activity, uiEvent.referralAmount)
                )
            }
            else -> Unit
        }
    }
}
