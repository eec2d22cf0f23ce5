/*
 * Removes a dismissed announcement from the list and stores its id as deleted.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity

suspend fun HomeViewModel2.DismissAnnouncementCoroutine(announcement: AnnouncementCardEntity) {
    // Cards with a null id cannot be dismissed and are skipped.
    val id = announcement.id ?: return
    _announcements.removeAll { it.id == id }
    announcementStore.addDeletedCard(id)
}
