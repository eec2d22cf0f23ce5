package eu.ralnovik.android.data.repositories.blockMerchants

import app.storage.TimedCache

class BlockMerchantsUpdates {
    /**
     * The blocked categories last fetched, for the user or a child.
     */
    val updates: TimedCache<BlockedCategoriesEntity> = TimedCache()
}
