/*
 * Request body carrying an optional identification id, null when omitted.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshIdentificationInput(val identificationId: String? = null)
