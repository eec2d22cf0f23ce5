/*
 * Serves announcement cards and bottom sheets from the timed caches when allowed, and otherwise
 * fetches them from the remote source. Fetched data is converted to entities and written back to
 * the cache. A bottom sheet is reused only when the cached id matches, no refresh is asked for and
 * the cache has not expired. Card results from a fetch are also published to cardsState for
 * observers.
 */
package eu.ralnovik.android.data.repositories.feature

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.feature.AnnouncementBottomSheetEntity
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import eu.ralnovik.android.data.models.feature.AnnouncementCardJson
import eu.ralnovik.android.data.models.feature.toEntity
import kotlinx.coroutines.flow.MutableStateFlow

class FeatureRepository(
    private val remoteDataSource: FeatureRemoteDataSource,
    private val localDataSource: FeatureCacheHolder
) {

    /**
     * Starts with an empty list, so collectors get a value before the first fetch.
     */
    val cardsState =
        MutableStateFlow(ResponseWrapper<List<AnnouncementCardEntity>>(data = emptyList()))

    suspend fun getBottomSheet(
        bottomSheetId: String, refreshCache: Boolean
    ): ResponseWrapper<AnnouncementBottomSheetEntity?> {

        val cache = localDataSource.bottomSheetCache.getValue()
        // Asking for a different sheet goes to the network and replaces the single cached sheet.
        if (bottomSheetId == cache?.id && !refreshCache && !localDataSource.bottomSheetCache.isExpired()) {
            val cachedData = localDataSource.bottomSheetCache.getValue()
            return ResponseWrapper(cachedData)
        }

        val response = remoteDataSource.fetchBottomSheet(bottomSheetId)
        val data = response.mapData(BottomSheetEntityMapper)
        // A failed fetch stores null, so the next lookup fetches again.
        localDataSource.bottomSheetCache.store(data.data, false)
        return data
    }

    suspend fun getCards(refreshCache: Boolean): ResponseWrapper<List<AnnouncementCardEntity>> {

        if (!refreshCache && !localDataSource.cardsCache.isExpired()) {
            val cachedData = localDataSource.cardsCache.getValue()
            return ResponseWrapper(cachedData)
        }

        val response = remoteDataSource.fetchCards()
        // Cards targeted at iOS are skipped
        val data = response.data?.filter { !it.devicePlatformTarget.equals("IOS", ignoreCase = true) }
            ?.map { it.toEntity() }
            ?: emptyList()

        localDataSource.cardsCache.store(data, false)
        // CardsListMapper ignores its input and returns the filtered list built above, so mapData
        // yields those cards.
        val dataResponse = response.mapData(CardsListMapper(data))
        cardsState.value = dataResponse
        return dataResponse
    }

    private class CardsListMapper(private val list: List<AnnouncementCardEntity>) :
        (List<AnnouncementCardJson?>?) -> List<AnnouncementCardEntity> {

        override fun invoke(cards: List<AnnouncementCardJson?>?): List<AnnouncementCardEntity> =
            list

    }
}
