/*
 * Payload model holding an optional list of NetworkError values, null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddBeneficiaryPayload(
    val errors: List<NetworkError>? = null
)
