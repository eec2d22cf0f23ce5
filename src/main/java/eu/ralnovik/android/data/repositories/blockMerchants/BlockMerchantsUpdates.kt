package eu.ralnovik.android.data.repositories.blockMerchants

import app.storage.TimedCache

internal class BlockMerchantsUpdates {
    /**
     * Element type is Any, so entries carry no typed payload.
     */
    val updates: TimedCache<Any> = TimedCache()
}
