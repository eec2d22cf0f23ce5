package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * An entry of the notification centre; only id is required in the JSON.
 */
@JsonClass(generateAdapter = true)
data class ActivityItem(
    val id: String,
    val onClickUrl: String? = null,
    val title: String = "",
    val body: String = "",
    val icon: String = "",
    val isRead: Boolean = false,
    val isDone: Boolean = false,
    val createdAt: String = "",
    val modal: ActivityModal? = null,
    val sharableText: String? = null,
    val device: ActivityItemDevice = ActivityItemDevice.BOTH,
    val toDisplay: Boolean = false
)
