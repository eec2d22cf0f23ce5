/*
 * Holds a start and end date as JSON-mapped strings.
 */
package eu.ralnovik.android.bankstatement

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DateRangeInput(
    val startDate: String,
    val endDate: String
)
