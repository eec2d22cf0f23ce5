/*
 * Spending limit response holding an optional child Me and errors, empty by default.
 */
package eu.ralnovik.android.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GetSpendingLimitResponse(
    val child: Me? = null,
    val errors: List<NetworkError> = emptyList()
)
