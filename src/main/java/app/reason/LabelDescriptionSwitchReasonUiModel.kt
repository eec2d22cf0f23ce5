/*
 * Item that pairs a label and description row with a toggle row that has its own icon, label and
 * switch.
 */
package app.reason

import androidx.annotation.DrawableRes
import app.ui.text.UiText
import ui.toggle.SwitchModel

data class LabelDescriptionSwitchReasonUiModel(
    val labelDescModel: LabelDescriptionReasonUiModel,
    @param:DrawableRes val icon: Int,
    val label: UiText,
    val switchModel: SwitchModel,
) : ReasonUiModel
