/*
 * Receives the generated invite link and hands it, together with the promo code, to the share
 * sheet as one formatted message.
 */
package app.referral.ui

import com.appsflyer.share.LinkGenerator
import app.extensions.shareText
import logging.Logger
import eu.ralnovik.android.R
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity

class InviteLinkResponseListener(
    private val activity: ReferralParentSeeMoreActivity,
    private val promoCode: String
) : LinkGenerator.ResponseListener {
    override fun onResponse(promoLink: String) {
        Logger.instance.log("Invite Link $promoLink")
        with(activity) {
            // The string resource takes the promo code first and the link second.
            shareText(
                getString(R.string.referral_parent_share_promo_code, promoCode, promoLink)
            )
        }
    }

    override fun onResponseError(s: String) {
        // Errors are ignored
    }
}
