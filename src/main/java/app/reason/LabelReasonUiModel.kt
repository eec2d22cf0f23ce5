/*
 * Label-only item with an optional trailing icon and the click handler that the screen passes to
 * its strip.
 */
package app.reason

import androidx.annotation.DrawableRes
import app.ui.text.UiText

data class LabelReasonUiModel(
    @param:DrawableRes val icon: Int,
    val label: UiText,
    @param:DrawableRes val endIcon: Int? = null,
    val onClick: (()-> Unit)? = null
) : ReasonUiModel
