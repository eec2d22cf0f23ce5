package app.referral

import app.storage.TimedCache
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.referral.teen.data.Referral

class ReferralCache {
    /**
     * Entries expire after 60000 ms, one minute.
     */
    val referralCache: TimedCache<ResponseWrapper<Referral>> = TimedCache(60000L)

    init {
        // Two further caches are constructed but not kept.
        TimedCache<Any>()
        TimedCache<Any>()
    }
}
