/*
 * Callback that loads more transactions on the view model's scope.
 */
package app.transactions3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshLambda(val viewModel: ChildTransactionsViewModel) :
    Function0<Unit> {
    override fun invoke() {
        // When hasNextPage is false the call does nothing, so no request follows the last page.
        if (viewModel.hasNextPage)
            viewModel.viewModelScope.launch {
                loadTransactionsSuspend(viewModel)
            }
    }
}
