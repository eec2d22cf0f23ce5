/*
 * Holds the inputs for SimpleInformationTemplate: isParent picks its colour scheme, the two
 * optional drawables share one square, and the two UiText values become the title and the body.
 */
package app.navigation2

import androidx.annotation.DrawableRes
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import ui.button.KButtonUiModel

data class SimpleInformationTemplateUiModel(
    val isParent: Boolean,
    @DrawableRes val miniImage: Int? = null,
    @DrawableRes val fullImage: Int? = null,
    val title: UiText,
    val content: UiText,
    val navBarUiModel: KNavBarUiModel = KNavBarUiModel(),
    val firstButtonUiModel: KButtonUiModel? = null,
    val secondButtonUiModel: KButtonUiModel? = null,
)
