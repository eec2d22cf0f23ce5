package app.transactions3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadPairAction(val viewModel: CategoryTransactionsViewModel) : () -> Unit {

    // Loads the next page for the current range while more pages remain.
    override fun invoke() {
        // A no-op when there are no more pages, so repeated end-of-list triggers launch nothing.
        if (viewModel.hasNextPage) {
            // The range is read before launching, so the request uses the range current at trigger
            // time.
            val pair: Pair<String, String> = viewModel.currentRange()
            viewModel.viewModelScope.launch {
                viewModel.loadNextPage(pair)
            }
        }
    }
}
