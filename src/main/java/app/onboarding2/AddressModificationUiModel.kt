/*
 * Holds the editable address fields as strings, plus a MessageResult for street, zip code and city
 * only; all values default to empty.
 */
package app.onboarding2

import app.payment2.MessageResult

data class AddressModificationUiModel(
  val careOf: String = "",
  val formattedStreet: String = "",
  val additionalInfo: String = "",
  val zipCode: String = "",
  val city: String = "",

  val formattedStreetState: MessageResult = MessageResult.Empty,
  val zipCodeState: MessageResult = MessageResult.Empty,
  val cityState: MessageResult = MessageResult.Empty,
)
