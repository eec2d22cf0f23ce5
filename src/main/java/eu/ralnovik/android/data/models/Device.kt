/*
 * Holds optional device and app details, each defaulting to null, with a Moshi JSON adapter
 * requested.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(
  val appVersion: String? = null,
  val name: String? = null,
  val vendorIdentifier: String? = null,
  val pushToken: String? = null,
  val platform: String? = null,
  val osVersion: String? = null,
)
