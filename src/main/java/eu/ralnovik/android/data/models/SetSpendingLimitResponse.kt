/*
 * Response model holding a NetworkError list that defaults to empty; @Keep protects it from code
 * shrinking.
 */
package eu.ralnovik.android.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SetSpendingLimitResponse(
    val errors: List<NetworkError> = listOf()
)
