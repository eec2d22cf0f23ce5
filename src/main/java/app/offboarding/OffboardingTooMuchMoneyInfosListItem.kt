package app.offboarding

import androidx.annotation.DrawableRes
import app.ui.text.UiText

/**
 * An offboarding too much money item in a list.
 */
data class OffboardingTooMuchMoneyInfosListItem(
    @DrawableRes val icon: Int,
    val label: UiText
)
