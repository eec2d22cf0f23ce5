/*
 * Holds dialog content: a required title and description, an optional image, and optional buttons
 * whose callbacks each receive a () -> Unit.
 */
package app.kdialog

import app.ui.text.UiText
import app.kdialog.KDialogImageUiModel

data class KDialogUiModel(
    val title: UiText,
    val description: UiText,
    val img: KDialogImageUiModel?,
    val positiveBtn: UiText?,
    val positiveBtnCallback: ((() -> Unit) -> Unit)?,
    val negativeBtn: UiText? = null,
    val negativeBtnCallback: ((() -> Unit) -> Unit)? = null,
)
