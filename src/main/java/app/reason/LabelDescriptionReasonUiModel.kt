/*
 * Item with a lead icon, label and description, also reused as the upper row of the switch item.
 */
package app.reason

import androidx.annotation.DrawableRes
import app.ui.text.UiText

data class LabelDescriptionReasonUiModel(
    @param:DrawableRes val icon: Int,
    val label: UiText,
    val desc: UiText,
    @param:DrawableRes val endIcon: Int? = null,
    val onClickAction: (()-> Unit)? = null
) : ReasonUiModel
