/*
 * When invoked, finds the navigation controller for the held ComposeView and pops its back stack.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.Navigation

class DisposeComposeViewLambda2(val composeView: ComposeView) : () -> Unit {
    override fun invoke() {
        Navigation.findNavController(composeView).popBackStack()
    }
}
