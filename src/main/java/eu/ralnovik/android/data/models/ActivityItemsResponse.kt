/*
 * Response body with activity items and errors, each an empty list when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityItemsResponse(
    val activityItems: List<ActivityItem> = emptyList(),
    val errors: List<NetworkError> = emptyList()
)
