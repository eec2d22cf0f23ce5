/*
 * Callback that starts ReloadTransactionsLambda on the fragment's view model scope.
 * ShowDetailsObserver hands it to the details bottom sheet.
 */
package app.transactions3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadStateLambda(val fragment: TransactionByCategoryFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModelLazy.value.let {
            it.viewModelScope.launch(block = ReloadTransactionsLambda(it))
        }
    }
}
