/*
 * Response body holding a list of errors (empty when absent) and optional card customization
 * backgrounds.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetCardBackgroundResponse(
    val errors : List<NetworkError> = listOf(),
    val cardCustomizationBackgrounds : List<CardCustomizationBackgrounds>? = null
)
