/*
 * Updates a child's blocked categories through the repository. When the response carries data, it
 * refreshes blocked categories through RefreshUseCase, then returns the original response.
 */
package valbevan.refresh

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import eu.ralnovik.android.data.repositories.blockMerchants.UpdateBlockedCategoryEntity

class BlockMerchantsRefresher(
    private val blockMerchantsRepository: BlockedCategoriesRepository,
    private val refreshUseCase: RefreshUseCase
) {

    suspend fun refresh(updateBlockedCategoryEntity: UpdateBlockedCategoryEntity): ResponseWrapper<Unit> {
        val blockResponse =
            blockMerchantsRepository.updateBlock(requestBody = updateBlockedCategoryEntity)

        // A null data field skips the refresh. In both cases the caller gets the update response
        // unchanged, and the refresh result is not checked.
        if (blockResponse.data != null) {
            refreshUseCase.refreshBlockedCategories(updateBlockedCategoryEntity.childId)
        }

        return blockResponse
    }
}
