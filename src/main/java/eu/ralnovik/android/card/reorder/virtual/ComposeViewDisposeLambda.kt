package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.ui.platform.ComposeView
import kotlin.jvm.internal.Lambda
import androidx.navigation.Navigation


/**
 * Runs with no arguments and passes the held ComposeView to h1_2.a, then calls v on the result.
 */
class ComposeViewDisposeLambda(val view: ComposeView) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Navigation.findNavController(view).popBackStack()
    }
}
