/*
 * Holds two composable lambdas that each render KTabs with state from rememberTabUiModel.
 */
package tabs

import androidx.compose.runtime.Composable

/**
 * Preview content for [KTabs].
 */
private object TabPreviews {
    private val preview: @Composable () -> Unit = {
        KTabs(KTabUiModel.Factory.rememberTabUiModel())
    }

    private val previewVariant: @Composable () -> Unit = {
        KTabs(KTabUiModel.Factory.rememberTabUiModel())
    }
}
