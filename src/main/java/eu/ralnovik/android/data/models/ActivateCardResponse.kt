/*
 * Wraps an optional card response that defaults to null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateCardResponse(
  val activateCard: CardResponse? = null
)
