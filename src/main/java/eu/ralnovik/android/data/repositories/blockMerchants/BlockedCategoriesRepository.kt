/*
 * Fetches merchant-category block settings from the remote source and flattens them into one list
 * of ValbeVan entries. It writes that list through the local source's updates, where database
 * exposes it. Both fetch methods follow the same order: map the response, store the result, then
 * report Unit or the remote errors. updateBlock only sends a change and stores nothing.
 */
package eu.ralnovik.android.data.repositories.blockMerchants

import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.ResponseWrapper

class BlockedCategoriesRepository(
    private val localDataSource: BlockMerchantsUpdates,
    private val remoteDataSource: BlockMerchantsRepository,
) {
    /**
     * Reads from the same local updates that both fetch methods write into.
     */
    val database = localDataSource.updates.stateAlias

    private fun mapBlockedCategories(meData: Me): BlockedCategoriesEntity {
        // When the server leaves the blocked flag out, locked entries count as blocked and
        // updatable ones count as unblocked. Missing names, icons or ids become empty strings.
        val lockedCategories = meData.lockedMerchantCategories?.let { categories ->
            categories.map {
                ValbeVan(
                    title = it.category?.name.orEmpty(),
                    icon = it.category?.image?.url.orEmpty(),
                    categoryId = it.category?.id.orEmpty(),
                    isBlocked = it.blocked ?: true,
                    status = ValbeVan.ValbeVanStatus.LOCKED
                )
            }
        }.orEmpty()

        val updatableCategories = meData.updatableMerchantCategories?.let { categories ->
            categories.map {
                ValbeVan(
                    title = it.category?.name.orEmpty(),
                    icon = it.category?.image?.url.orEmpty(),
                    categoryId = it.category?.id.orEmpty(),
                    isBlocked = it.blocked ?: false,
                    status = ValbeVan.ValbeVanStatus.UPDATABLE
                )
            }
        }.orEmpty()

        // Updatable entries come first, so 2 updatable and 1 locked give a 3-item list with the
        // locked entry last. A null source list adds nothing.
        return BlockedCategoriesEntity(categories = updatableCategories + lockedCategories)
    }

    /** Sends one category's blocked state; the stored categories are refreshed by the caller. */
    suspend fun updateBlock(requestBody: UpdateBlockedCategoryEntity): ResponseWrapper<Unit> =
        remoteDataSource.updateBlockedCategory(requestBody)

    /**
     * Despite its name, this only fetches and stores; it reads the given child's categories from
     * response.child instead of me.
     */
    suspend fun updateBlockedCategory(childId: String): ResponseWrapper<Unit> {
        val remoteData = remoteDataSource.getChildBlockedCategories(childId).mapData { response ->
            response?.child?.let { mapBlockedCategories(meData = it) }
        }
        // The mapped result is stored even when it is null, so a failed fetch still reaches the
        // local store.
        localDataSource.updates.store(remoteData.data, false)

        // Success depends only on non-null mapped data, so a response without a child counts as a
        // failure.
        return remoteData.data?.let {
            ResponseWrapper(data = Unit)
        } ?: ResponseWrapper(errors = remoteData.errors)
    }

    suspend fun syncBlockedCategories(): ResponseWrapper<Unit> {
        val remoteData = remoteDataSource.getMeBlockedCategories().mapData { response ->
            response?.me?.let { mapBlockedCategories(meData = it) }
        }
        localDataSource.updates.store(remoteData.data, false)

        return remoteData.data?.let {
            ResponseWrapper(data = Unit)
        } ?: ResponseWrapper(errors = remoteData.errors)
    }
}
