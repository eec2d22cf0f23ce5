/*
 * Screen state held as one step: idle by default, error, or success carrying the transaction rows.
 */
package transactions

import app.di2.StateViewModel

data class LastTransactionsState(
    val step: Step = Step.IdleStep
) : StateViewModel.UiEvent {

    sealed class Step {
        object ErrorStep : Step()
        object IdleStep : Step()
        data class Success(val transactions: List<LastTransactionUiModel>) : Step()
    }
}
