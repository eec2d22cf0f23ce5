/*
 * Dialog image: an optional drawable resource and its size in dp.
 */
package app.kdialog

import androidx.annotation.DrawableRes

data class KDialogImageUiModel(
    @DrawableRes val resId: Int?,
    val size: Int = 150,
)
