/*
 * Holds what the screen draws; a null progressPercent selects the bottom-sheet look with no
 * progress indicator.
 */
package privalor

import app.ui.text.UiText
import app.galnotro.RadioCardGroupUiModel
import ui.button.KButtonUiModel

data class PrivaLorScreenUiModel(
    val progressPercent: Float?,
    val onBackAction: () -> Unit,
    val title: UiText,
    val radioCardGroupUiModel: RadioCardGroupUiModel,
    val ctaUiModel: KButtonUiModel
)
