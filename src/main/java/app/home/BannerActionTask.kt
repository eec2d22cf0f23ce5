/*
 * Handles a banner action: a card-link banner writes the modal store, a Google Pay banner sets its
 * removed flag, and both reload banners.
 */
package app.home

import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.data.models.BannerViewType
import eu.ralnovik.android.home.HomeViewModel2

class BannerActionTask(
    val banner: BannerEntity,
    val home: HomeViewModel2,
) {
    suspend operator fun invoke() {
        if (banner.type == BannerViewType.KARD_LINK) {
            home.bannerModalDataStore.putString("BANNER", "")
        }

        if (banner.type == BannerViewType.ENABLE_GOOGLE_PAY) {
            home.applicationStorage.flagRemovedGooglePayCardBanner = true
        }

        // Runs for every banner type, after any type-specific write.
        home.teenBannersUseCase.load()
    }
}
