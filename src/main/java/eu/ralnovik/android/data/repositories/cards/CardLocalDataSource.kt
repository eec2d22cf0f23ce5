package eu.ralnovik.android.data.repositories.cards

import eu.ralnovik.android.data.models.Card
import app.storage.TimedCache

class CardLocalDataSource {
    /**
     * Holds the current card and, separately, the id of a card marked for removal.
     */
    val cardCache = TimedCache<Card>()
    val cardIdCache = TimedCache<String>()

    /** The choice made while ordering a card (the reorder reason, or the plan), kept until the order is sent. */
    val selection = TimedCache<String>()
}
