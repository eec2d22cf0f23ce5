package app.reason

import androidx.annotation.DrawableRes
import app.ui.text.UiText

/**
 * Label with an optional end icon; onClick is required, not nullable.
 */
data class LabelReasonUiModel(
    @DrawableRes val icon: Int,
    val label: UiText.ResourceText,
    @DrawableRes val endIcon: Int?,
    val onClick: () -> Unit,
) : ReasonUiModel
