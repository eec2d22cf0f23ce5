/*
 * Push notification payload whose timestamp, requestor, title and auth message are non-null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushNotification(
    val timestamp: String,
    val requestor: String,
    val title: String,
    val authMessage: AutMessage,
)
