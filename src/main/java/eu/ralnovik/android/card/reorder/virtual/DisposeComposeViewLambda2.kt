package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.ui.platform.ComposeView
import s7.h1_2

/**
 * Called when the hosting view is torn down.
 */
class DisposeComposeViewLambda2(val composeView: ComposeView) : () -> Unit {
    override fun invoke() {
        // Runs on the helper obtained for this composeView.
        h1_2.a(composeView).v()
    }
}
