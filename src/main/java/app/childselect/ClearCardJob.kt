/*
 * Suspends while the owner's transactions repository loads top-ups for the given item id.
 */
package app.childselect

import eu.ralnovik.android.homeParent.ParentHomeViewModel

class ClearCardJob(
    private val owner: ParentHomeViewModel,
    private val itemId: String
) {
    suspend fun run() {
        owner.parentTransactionsRepository.loadTopUps(itemId)
    }
}
