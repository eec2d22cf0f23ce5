package eu.ralnovik.android.data.repositories.cards

import eu.ralnovik.android.data.models.ReplaceVirtualCardReason
import app.storage.TimedCache

class CardDeletionLocalDataSource {
    /**
     * The reason picked for a virtual card reorder; the reorder request sends it.
     */
    val cardCache = TimedCache<ReplaceVirtualCardReason>()
    val cardIdCache = TimedCache<String>()
}
