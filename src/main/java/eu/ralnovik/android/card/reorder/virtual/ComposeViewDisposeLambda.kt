package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.ui.platform.ComposeView
import kotlin.jvm.internal.Lambda
import androidx.navigation.Navigation


/**
 * Runs with no arguments: finds the held ComposeView's NavController and pops its back stack.
 */
class ComposeViewDisposeLambda(val view: ComposeView) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Navigation.findNavController(view).popBackStack()
    }
}
