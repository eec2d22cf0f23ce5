/*
 * Observes UI events and, for a transaction click, opens that transaction's details in a bottom
 * sheet over the activity. Any other event of the view model's type is ignored.
 */
package app.transactions3

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.dialogs.LegacyBottomSheetFragment
import app.transaction.TransactionDetailFragment

class ShowDetailsObserver(val fragment: TransactionByCategoryFragment) :
    Observer<StateViewModel.UiEvent> {
    override fun onChanged(valueRecipient: StateViewModel.UiEvent) {
        // This cast throws if the stream ever emits an event outside
        // CategoryTransactionsViewModel.Event.
        val event = valueRecipient as CategoryTransactionsViewModel.Event
        if (event is CategoryTransactionsViewModel.Event.TransactionClicked) {
            val childTransactionFragment =
                TransactionDetailFragment.newInstanceForId(event.transactionId)
            // The sheet receives LoadStateLambda, which lets the fragment's view model reload
            // through ReloadTransactionsLambda.
            val bottomSheet = LegacyBottomSheetFragment(
                childTransactionFragment, false, true, false, LoadStateLambda(fragment)
            )
            bottomSheet.dismissInvoked = false
            // requireActivity throws IllegalStateException if the fragment is not attached when
            // the event arrives.
            bottomSheet.show(
                fragment.requireActivity().supportFragmentManager,
                childTransactionFragment.tag
            )
        }
    }
}
