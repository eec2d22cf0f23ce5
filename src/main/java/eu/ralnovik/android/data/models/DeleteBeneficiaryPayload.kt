/*
 * Carries an optional list of NetworkError values, null unless given.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteBeneficiaryPayload(
    val errors: List<NetworkError>? = null
)
