/*
 * Holds every value the GalneTec screen reads. A null captionText or button2Text hides that
 * element.
 */
package galnetec

import app.ui.sections.KNavBarUiModel
import eu.ralnovik.android.R
import app.ui.text.UiText

/**
 * button1Click is a suspend function, so the screen can show loading until it returns.
 */
data class GalneTecUiModel(
    val navBarUiModel: KNavBarUiModel,

    val imgRes: Int = R.drawable.ic_illustration_stats,
    val tagText: UiText,
    val titleText: UiText,
    val subtitleText: UiText,
    val captionText: UiText?,

    val button1Text: UiText,
    val button1Click: suspend () -> Unit,
    val button2Text: UiText?,
    val button2Click: (() -> Unit)?,
)
