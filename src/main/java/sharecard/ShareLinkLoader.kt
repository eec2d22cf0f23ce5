package sharecard

import eu.ralnovik.android.sharecusto.ShareCardCustoActivity

class ShareLinkLoader(
    private val activity: ShareCardCustoActivity,
    private val imageUrl: String,
    private val childName: String
) : (String) -> Unit {

    /**
     * Each link received starts a new load of imageUrl into a new ShareBitmapTarget.
     */
    override fun invoke(link: String) {
        val loadRequest = com.bumptech.glide.c_2.b(activity).d(activity)
            .f()
            .P(imageUrl)

        loadRequest.L(
            ShareBitmapTarget(activity, link, childName),
            null,
            loadRequest,
            vc.e_2.a
        )
    }
}
