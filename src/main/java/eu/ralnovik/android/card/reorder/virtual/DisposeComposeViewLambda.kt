/*
 * Callback that pops the back stack of the NavController found from the held ComposeView.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

class DisposeComposeViewLambda(
    private val view: ComposeView
) : Function0<Unit> {
    override fun invoke() {
        view.findNavController().popBackStack()
    }
}
