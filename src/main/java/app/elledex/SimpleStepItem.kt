/*
 * Data for one row, where a non-null iconBgColor also moves the icon to the start slot.
 */
package app.elledex

import app.ui.text.UiText

public data class SimpleStepItem(
    public val iconRes: Int,
    public val iconColorTint: Int? = null,
    public val iconBgColor: Int? = null,
    public val textColor: Int,
    public val text: UiText,
)
