package app.offboarding

import app.ui.text.UiText

/**
 * Offboarding too much money infos.
 */
data class OffboardingTooMuchMoneyInfosUiModel(
    val title: UiText,
    val list: List<OffboardingTooMuchMoneyInfosListItem>,
    val footer: UiText,
)
