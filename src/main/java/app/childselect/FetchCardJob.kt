/*
 * Suspends while the owner's transactions repository loads further top-ups for the given card id.
 */
package app.childselect

import eu.ralnovik.android.homeParent.ParentHomeViewModel

class FetchCardJob(
    private val owner: ParentHomeViewModel,
    private val cardId: String
) {
    suspend fun run() {
        owner.parentTransactionsRepository.loadMoreTopUps(cardId)
    }
}
