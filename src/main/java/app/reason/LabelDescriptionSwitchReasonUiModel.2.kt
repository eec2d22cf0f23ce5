package app.reason

import androidx.annotation.DrawableRes
import app.toggle.SwitchModel
import app.ui.text.UiText

/**
 * Composition of a label with its description, icon and switch
 */
data class LabelDescriptionSwitchReasonUiModel(
    val labelDescModel: LabelDescriptionReasonUiModel,
    @DrawableRes val icon: Int,
    val label: UiText,
    val switchModel: SwitchModel,
) : ReasonUiModel
