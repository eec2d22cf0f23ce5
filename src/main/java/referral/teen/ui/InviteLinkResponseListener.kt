/*
 * Receives the result of an AppsFlyer invite link request and opens a share with a localized
 * invitation message that embeds the generated link.
 */
package referral.teen.ui

import app.extensions.share
import com.appsflyer.share.LinkGenerator
import eu.ralnovik.android.R
import eu.ralnovik.android.referral.teen.presentation.ReferralTeenSeeMoreActivity
import logging.Logger

internal class InviteLinkResponseListener(
    private val activity: ReferralTeenSeeMoreActivity,
    private val friendName: String
) : LinkGenerator.ResponseListener {

    override fun onResponse(promoLink: String) {
        Logger.instance.log("Invite Link $promoLink")
        // The string resource is formatted with friendName as its first argument and the generated
        // link as its second.
        val message = activity.getString(R.string.friend_invitation_sms, friendName, promoLink)
        share(activity, message, "", false)
    }

    override fun onResponseError(s: String) {}
}
