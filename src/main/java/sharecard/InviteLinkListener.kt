package sharecard

import com.appsflyer.share.LinkGenerator

class InviteLinkListener(
    linkCallback: ShareLinkLoader
) : LinkGenerator.ResponseListener {

    private val linkCallback: (String) -> Unit = linkCallback

    override fun onResponse(promoLink: String) {
        t10.a_2.a.c("Invite Link $promoLink")

        linkCallback.invoke  (promoLink)
    }
    /**
     * Failed link generation is dropped, so no share starts.
     */
    override fun onResponseError(s: String) { }
}
