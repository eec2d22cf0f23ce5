package usecase

import eu.ralnovik.android.data.models.BannerEntity
import kotlinx.coroutines.flow.MutableStateFlow

/** Base of the banner use cases: [load] runs [getBanners] and keeps the list for collectors of [banners]. */
abstract class CoroutineUseCase {

    val banners = MutableStateFlow<List<BannerEntity>?>(null)

    abstract suspend fun getBanners(): List<BannerEntity>

    suspend fun load() {
        banners.emit(getBanners())
    }
}
