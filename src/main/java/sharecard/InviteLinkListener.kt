/*
 * Logs an invite link generated by AppsFlyer's LinkGenerator and forwards it to the
 * ShareLinkLoader, which is held as a plain (String) -> Unit.
 */
package sharecard

import com.appsflyer.share.LinkGenerator
import timber.log.Timber

class InviteLinkListener(
    linkCallback: ShareLinkLoader
) : LinkGenerator.ResponseListener {

    private val linkCallback: (String) -> Unit = linkCallback

    override fun onResponse(promoLink: String) {
        Timber.d("Invite Link $promoLink")

        linkCallback.invoke  (promoLink)
    }
    override fun onResponseError(s: String) { }
}
