/*
 * Provides a shared composable lambda that renders nothing at all.
 */
package app.chat.ui

import androidx.compose.runtime.Composable

object EmptyPlaceholderLambdas {
    val content: @Composable () -> Unit = {
    }
}
