/*
 * Chooses how blocked categories are refreshed: a per-child update when the user can manage family
 * and a child id is given, and a general sync otherwise.
 */
package valbevan.refresh

import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2

class RefreshUseCase(
    private val blockMerchantsRepository: BlockedCategoriesRepository,
    private val meRepository: MeRepository2
) {

    /**
     * For example, a null childId always leads to syncBlockedCategories, even for a family
     * manager.
     */
    suspend fun refreshBlockedCategories(childId: String?) =
        if (meRepository.canManageFamily() && childId != null) {
            blockMerchantsRepository.updateBlockedCategory(childId)
        } else {
            blockMerchantsRepository.syncBlockedCategories()
        }
}
