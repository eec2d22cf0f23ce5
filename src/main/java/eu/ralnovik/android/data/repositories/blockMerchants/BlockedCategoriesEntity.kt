/*
 * Holds the flat category list that BlockedCategoriesRepository builds and stores.
 */
package eu.ralnovik.android.data.repositories.blockMerchants

data class BlockedCategoriesEntity(
    val categories: List<ValbeVan>
)
