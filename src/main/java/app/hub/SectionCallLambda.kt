/*
 * Composable function object that draws a GradientBar with the stored modifier.
 */
package app.hub

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SectionCallLambda(private val modifier: Modifier) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GradientBar(modifier)
    }
}
