/*
 * When invoked with a generated link, it starts a Glide bitmap load of imageUrl and hands the
 * result to a ShareBitmapTarget built with that link and childName.
 */
package sharecard

import eu.ralnovik.android.sharecusto.ShareCardCustoActivity
import com.bumptech.glide.Glide

class ShareLinkLoader(
    private val activity: ShareCardCustoActivity,
    private val imageUrl: String,
    private val childName: String
) : (String) -> Unit {

    override fun invoke(link: String) {
        val loadRequest = Glide.with(activity)
            .asBitmap()
            .load(imageUrl)

        loadRequest.into(ShareBitmapTarget(activity, link, childName))
    }
}
