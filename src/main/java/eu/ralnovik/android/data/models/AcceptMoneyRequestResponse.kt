/*
 * Moshi response model whose single field defaults to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptMoneyRequestResponse(
    val acceptMoneyRequest: AnswerRequestMoneyData? = null
)
