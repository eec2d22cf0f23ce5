/*
 * Request body for updateBlock: one category, a nullable child id, and the new flag.
 */
package eu.ralnovik.android.data.repositories.blockMerchants

data class UpdateBlockedCategoryEntity(
    val categoryId: String,
    val childId: String?,
    val blocked: Boolean
)
