/*
 * Reducer that returns a copy of the given state with its step replaced by ErrorStep.
 */
package transactions

import transactions.LastTransactionsState.Step

internal object ToErrorState : (LastTransactionsState) -> LastTransactionsState {
    override fun invoke(state: LastTransactionsState): LastTransactionsState = state.copy(
        step = Step.ErrorStep
    )
}
