/*
 * Holds two shared composable lambdas whose bodies are empty, so neither emits any UI.
 */
package app.avatar2

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val emptyContent: @Composable () -> Unit = {}
    val loadingContent: @Composable () -> Unit = {}
}
