/*
 * Names three device values; Moshi adapter generation is switched off here.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ActivityItemDevice {
  BOTH,
  ANDROID,
  IOS
}
