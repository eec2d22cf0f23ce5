/*
 * Holds the card image, holder name, number, expiry, CVV and copy callback shown on the numbers
 * step.
 */
package app.cardnumbers

import androidx.annotation.DrawableRes
import app.ui.text.UiText

data class CardPinCodeUiModel(
  @DrawableRes
  val cardIcon: Int,
  val childName: UiText,
  val cardNumbers: UiText,
  val expiryDate: UiText,
  val cvv: UiText,
  val onClick: (UiText, Int) -> Unit
)
