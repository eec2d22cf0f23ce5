/*
 * Keeps two timed caches, one for the announcement card list and one for a single bottom sheet
 * entity.
 */
package eu.ralnovik.android.data.repositories.feature

import eu.ralnovik.android.data.models.feature.AnnouncementBottomSheetEntity
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import app.storage.TimedCache

class FeatureCacheHolder {

    val cardsCache = TimedCache<List<AnnouncementCardEntity>>()
    val bottomSheetCache = TimedCache<AnnouncementBottomSheetEntity>()
}
