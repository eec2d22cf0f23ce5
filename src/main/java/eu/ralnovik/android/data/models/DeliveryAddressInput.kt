/*
 * Carries a delivery address for JSON input; text fields default to empty strings and coordinates
 * to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeliveryAddressInput(
  val careOf: String = "",
  val line1: String = "",
  val line2: String = "",
  val zipcode: String = "",
  val city: String = "",
  val country: String = "",
  val latitude: Double? = null,
  val longitude: Double? = null,
)
