/*
 * Moshi-serialized wrapper holding an optional merchant category status result.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBlockedCategoryJson(
    val updateMerchantCategoryStatus: UpdateMerchantCategoryStatusData? = null
)
