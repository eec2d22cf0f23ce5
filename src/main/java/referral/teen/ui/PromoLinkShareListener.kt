/*
 * Receives the invite link from the link generator, logs it and sends an SMS invitation built from
 * the stored name and the link.
 */
package referral.teen.ui

import logging.Logger
import app.sms.sendSMS
import com.appsflyer.share.LinkGenerator
import eu.ralnovik.android.R

public class PromoLinkShareListener(private final val referralTeenFragment: ReferralTeenFragment,
    private final val name: String) : LinkGenerator.ResponseListener {
  public override
      fun onResponse(promoLink: String) {
    Logger.instance.log("Invite Link " + promoLink);
    // A fragment detached by the time the link arrives sends nothing.
    if (!referralTeenFragment.isAdded) return
    // requireActivity throws on a detached fragment, so this must stay after the isAdded check.
    sendSMS(referralTeenFragment.requireActivity(),
        referralTeenFragment.getString(R.string.friend_invitation_sms, name, promoLink));
  }

  public override fun onResponseError(s: String): Unit {
  }
}
