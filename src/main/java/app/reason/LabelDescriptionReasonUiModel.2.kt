package app.reason

import androidx.annotation.DrawableRes
import app.ui.text.UiText

/**
 * Composition of a label with its description and icon.
 */
data class LabelDescriptionReasonUiModel(
    @DrawableRes val icon: Int,
    val label: UiText,
    val desc: UiText,
    @DrawableRes val endIcon: Int? = null,
    val onClickAction: (() -> Unit)? = null,
) : ReasonUiModel
