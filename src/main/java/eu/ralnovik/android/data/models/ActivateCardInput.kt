/*
 * Carries a card id and its last digits, both required strings.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateCardInput(
  val cardId: String,
  val lastDigits: String
)
