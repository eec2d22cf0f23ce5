/*
 * Holds the required ChildPhoneResponse found under the setPhoneNumber key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetChildPhoneResponse(
    val setPhoneNumber: ChildPhoneResponse,
)
