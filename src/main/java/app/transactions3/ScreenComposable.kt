/*
 * Root composable for the fragment. It observes the view model's LiveData state and draws Content
 * once a value exists.
 */
package app.transactions3

import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.Composer

class ScreenComposable(val fragment: TransactionByCategoryFragment) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recompose unless the composer allows skipping this group
        if (changed and 11 != 2 || !composer.skipping) {
            fragment.viewModelLazy.value.state().observeAsState()
                .value
                ?.let { fragment.Content(it, composer, 64) }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
