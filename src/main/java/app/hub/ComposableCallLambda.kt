/*
 * Wraps a ReferralLabel call in a composable function object that keeps its scroll connection,
 * text and modifier, so the label can be passed as content.
 */
package app.hub

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.text.UiText
import scroll.bounds.BoundedScrollConnection

internal class ComposableCallLambda(private val scrollConnection: BoundedScrollConnection, private val text: UiText, private val modifier: Modifier) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReferralLabel(
            scrollConnection, text, modifier
        )
    }
}
