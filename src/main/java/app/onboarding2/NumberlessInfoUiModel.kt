/*
 * Carries the data for the numberless card info content: nav bar, card artwork resource and its
 * text color, owner name, title, description and button model.
 */
package app.onboarding2

import androidx.annotation.DrawableRes
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.button.KButtonUiModel

data class NumberlessInfoUiModel(
    val navBarModel: KNavBarUiModel,
    @DrawableRes val cardDesign: Int,
    val cardOwner: UiText.DynamicString,
    val title: UiText.ResourceText,
    val desc: UiText.ResourceText,
    val btnModel: KButtonUiModel,
    val cardTextColor: ThemeColor,
)
