/*
 * Holds a step's title, subtitle, info rows and confirm callback, and draws them through
 * CardInfoScreen when invoked.
 */
package app.cardinfo

import androidx.compose.runtime.Composable
import app.ui.text.UiText

internal class StepsContentComposable(
    private val title: UiText,
    private val subtitle: UiText,
    private val steps: List<CardInfoViewModel.InfoUiModel>,
    private val onConfirm: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CardInfoScreen.renderContent(title, subtitle, steps, onConfirm)
    }
}
