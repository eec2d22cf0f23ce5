/*
 * Removes one announcement card from the view model's pending list and records its ID as deleted,
 * so later refreshes skip it.
 */
package eu.ralnovik.android.homeParent

import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity

class DismissAnnouncementCard(
    private val entity: AnnouncementCardEntity,
    private val viewModel: ParentHomeViewModel
) {

    suspend operator fun invoke() {
        // A card without an ID cannot be matched or recorded, so nothing happens.
        val id = entity.id ?: return

        viewModel.pendingActions.removeAll { it.id == id }
        viewModel.announcementProtoDataStore.addDeletedCard(id)
    }
}
