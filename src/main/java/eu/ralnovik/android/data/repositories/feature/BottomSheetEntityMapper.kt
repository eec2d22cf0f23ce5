/*
 * Wraps the bottom sheet JSON-to-entity conversion as a function object that can be handed to a
 * mapping call.
 */
package eu.ralnovik.android.data.repositories.feature

import eu.ralnovik.android.data.models.feature.AnnouncementBottomSheetEntity
import eu.ralnovik.android.data.models.feature.AnnouncementBottomSheetJson
import eu.ralnovik.android.data.models.feature.toEntity

object BottomSheetEntityMapper : (AnnouncementBottomSheetJson?) -> AnnouncementBottomSheetEntity? {

    /**
     * A null input returns null without calling toEntity.
     */
    override fun invoke(json: AnnouncementBottomSheetJson?): AnnouncementBottomSheetEntity? =
        json?.toEntity()

}
