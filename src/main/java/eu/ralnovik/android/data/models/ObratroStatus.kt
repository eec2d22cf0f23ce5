/*
 * Lists two statuses, and Moshi reads and writes each constant by its name.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ObratroStatus {
  PENDING,
  APPROVED,
}
