/*
 * Composable content for the transaction list fragment: it observes the view model's view state as
 * Compose state and passes each non-null state to the fragment's renderScreen.
 */
package app.transactions3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

class ComposeScreenLambda(val fragment: ListTransactionFragment) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing read here changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fragment = this.fragment
            val value = fragment.viewModel.value.getViewState().observeAsState().value
            // Until the LiveData holds a value the observed state is null, so nothing is drawn.
            if (value != null) {
                fragment.renderScreen(value, composer, 64)
            }
        }
    }
}
