/*
 * Modal content; every property has a default, so any key may be absent from JSON.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityModal(
    val title: String = "",
    val body: String = "",
    val buttonTitle: String = "",
    val onClickUrl: String? = null,
    val kardy: String = "MONOCLE",
    val withCelebration: Boolean = false
)
