/*
 * Opens the rating activity from the KYC fragment, but only while the fragment has a context.
 */
package kyc

import eu.ralnovik.android.rating.RatingActivity

class OpenRatingRunnable(private val fragment: KycFragment) : Runnable {
    override fun run() {
        val ctx = fragment.getContext()
        // getContext() is null when the fragment is not attached, and then nothing is started.
        if (ctx != null) {
            val intent = RatingActivity.RatingIntentFactory.createIntent(ctx, false)
            fragment.startActivity(intent)
        }
    }
}
