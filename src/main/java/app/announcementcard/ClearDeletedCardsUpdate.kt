/*
 * Update function for the deleted-card store that returns the stored proto with its id list
 * emptied.
 */
package app.announcementcard

import lifecycle.DeletedCardsProto

internal class ClearDeletedCardsUpdate : suspend (DeletedCardsProto) -> DeletedCardsProto {
    override suspend fun invoke(it: DeletedCardsProto): DeletedCardsProto =
        it.toBuilder()
            .apply { clearIds() }
            .build()
}
