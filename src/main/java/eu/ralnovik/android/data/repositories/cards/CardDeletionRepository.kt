/*
 * Stores the given card id in the local deletion id cache and returns an empty ResponseWrapper,
 * with no remote call.
 */
package eu.ralnovik.android.data.repositories.cards

import eu.ralnovik.android.data.models.ResponseWrapper

class CardDeletionRepository(
    val localDataSource: CardDeletionLocalDataSource,
    val remoteDataSource: ReplaceVirtualCardRemoteDataSource
) {

    suspend fun removeCard(cardId: String): ResponseWrapper<Unit> {
        localDataSource.cardIdCache.store(cardId, false)
        return ResponseWrapper()
    }
}
