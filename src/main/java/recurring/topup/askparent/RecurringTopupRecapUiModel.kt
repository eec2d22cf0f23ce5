/*
 * Holds display-ready values for the recap screen: amount arrives preformatted, and a null
 * authorizationText hides the note.
 */
package recurring.topup.askparent

import app.ui.text.UiText

data class RecurringTopupRecapUiModel(val fullName: String, val avatarUrl: String?, val title: UiText, val amount: String, val frequency: UiText, val isGPay: Boolean, val cardLabel: UiText, val allowedCardMethods: String, val isButtonLoading: Boolean, val authorizationText: UiText?)
