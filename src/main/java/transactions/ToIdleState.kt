/*
 * Reducer that returns a copy of the given state with its step replaced by IdleStep.
 */
package transactions

import transactions.LastTransactionsState.Step

internal object ToIdleState : (LastTransactionsState) -> LastTransactionsState {
    override fun invoke(state: LastTransactionsState): LastTransactionsState = state.copy(
        step = Step.IdleStep
    )
}
