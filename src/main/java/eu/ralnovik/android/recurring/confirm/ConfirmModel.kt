/*
 * Two display states for a confirmation screen: Data holds amount, frequency, card and
 * payment-method values plus three callbacks, while Expired holds only an avatar, texts and
 * back/validate callbacks. A renderer picks its layout by which subclass it receives.
 */
package eu.ralnovik.android.recurring.confirm

import app.avatar2.FileInfo
import app.ui.text.UiText

sealed class ConfirmModel {

    data class Data(
        val avatar: FileInfo,
        val title: UiText,
        val amount: String,
        val frequency: UiText?,
        val isGPay: Boolean,
        val cardLabel: UiText,
        val allowedCardMethods: String,
        val authorizationText: UiText?,
        val isButtonLoading: Boolean,
        val onSelectPaymentMethod: () -> Unit,
        val onBack: () -> Unit,
        val onValidate: () -> Unit,
    ) : ConfirmModel()

    data class Expired(
        val avatar: FileInfo,
        val title: UiText,
        val subtitle: UiText,
        val nextPaymentLabel: UiText,
        val onBack: () -> Unit,
        val onValidate: () -> Unit,
    ) : ConfirmModel()
}
