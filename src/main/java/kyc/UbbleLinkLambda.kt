/*
 * Fetches a KYC link and shares it as formatted text from the fragment's activity. Nothing is
 * shared when the fetch gives null.
 */
package kyc

import app.extensions.shareText
import eu.ralnovik.android.R

class UbbleLinkLambda(private val fragment: KycFragment) {
    suspend fun invoke() {
        val link = fragment.fetchKycUrl()
        if (link != null) {
            // requireActivity() throws if the fragment has detached while the fetch was suspended.
            val act = fragment.requireActivity()
            val msg = R.string.kyc_new_ubble_link
            val text = fragment.getString(msg, link)
            act.shareText(text)
        }
    }
}
