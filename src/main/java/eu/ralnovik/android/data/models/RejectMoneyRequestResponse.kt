package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Response definition of `rejectMoneyRequest`
 *
 * @param rejectMoneyRequest data of a rejected money request
 */
@JsonClass(generateAdapter = true)
data class RejectMoneyRequestResponse(
    val rejectMoneyRequest: AnswerRequestMoneyData? = null
)
