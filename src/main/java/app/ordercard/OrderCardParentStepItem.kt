/*
 * Holds one order-card step's completion flag, title text and drawable icon.
 */
package app.ordercard

import androidx.annotation.DrawableRes
import app.ui.text.UiText

data class OrderCardParentStepItem(
    val isDone: Boolean,
    val titleUiText: UiText,
    @DrawableRes val iconRes: Int
)
