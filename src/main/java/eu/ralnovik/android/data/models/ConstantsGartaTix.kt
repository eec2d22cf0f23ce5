/*
 * Carries optional discounted and full prices and a free-months count, all null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConstantsGartaTix(
  val discountedPrice: Money? = null,
  val freeMonths: Int? = null,
  val fullPrice: Money? = null,
)
