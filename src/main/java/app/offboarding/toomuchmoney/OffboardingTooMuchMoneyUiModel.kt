/*
 * Carries the screen's texts and callbacks: a back handler, title, subtitle, and a label plus
 * click action per button.
 */
package app.offboarding.toomuchmoney

import app.ui.text.UiText

data class OffboardingTooMuchMoneyUiModel(
    val onBackAction: () -> Unit,
    val title: UiText,
    val subtitleText: UiText,
    val firstButtonLabel: UiText,
    val firstButtonClickAction: () -> Unit,
    val secondButtonLabel: UiText,
    val secondButtonClickAction: () -> Unit,
)
