/*
 * Bundles all KSelect parameters so that a select field can be described as data.
 */
package select

import androidx.annotation.DrawableRes
import app.ui.text.UiText

data class KSelectUiModel(
    val label: UiText,
    @DrawableRes val icon: Int?,
    @DrawableRes val img: Int?,
    val helperLabel: UiText?,
    val colors: KSelectColors,
    val isEnable: Boolean,
    val isEmpty: Boolean,
    val onClick: () -> Unit,
) {
    /**
     * Short form for a dynamic label: no icon, image or helper text, default colors, enabled and
     * not empty.
     */
    constructor(label: UiText.DynamicString, onClick: () -> Unit) : this(
        label = label,
        icon = null,
        img = null,
        helperLabel = null,
        colors = KSelectColors.Defaults.create(),
        isEnable = true,
        isEmpty = false,
        onClick = onClick,
    )
}
