package eu.ralnovik.android.data.repositories.cards

import eu.ralnovik.android.data.models.Card
import app.storage.TimedCache

class CardDeletionLocalDataSource {
    /**
     * Same shape as the card cache, kept apart for the deletion flow.
     */
    val cardCache = TimedCache<Card>()
    val cardIdCache = TimedCache<String>()
}
