/*
 * Carries the sharing image response: errors default to empty and the image to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSharingImgResponse(
    val errors: List<NetworkError> = emptyList(),
    val cardCustomizationImage: Image? = null
)
