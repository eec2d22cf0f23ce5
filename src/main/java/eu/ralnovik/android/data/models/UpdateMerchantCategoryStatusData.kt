/*
 * Holds an optional errors list, null when the JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateMerchantCategoryStatusData(
    val errors: List<NetworkError>? = null
)
