/*
 * JSON-mapped payload with an optional NetworkError list that defaults to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBeneficiaryPayload (
        val errors: List<NetworkError>? = null
)
