/*
 * Chart input: the slices, plus title and subtitle text resolved against a context.
 */
package app.obnerel

import app.ui.text.UiText

data class ObneRelUiModel(
    val categories: List<ObneRelPercentageUiModel>,
    val title: UiText,
    val subtitle: UiText,
)
