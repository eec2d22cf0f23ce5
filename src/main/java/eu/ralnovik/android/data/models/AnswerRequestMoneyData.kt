/*
 * JSON response model carrying an optional list of network errors.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerRequestMoneyData(
    val errors: List<NetworkError>? = null
)
