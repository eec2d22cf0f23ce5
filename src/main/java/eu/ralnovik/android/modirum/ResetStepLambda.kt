/*
 * Maps a State to a copy whose step is IdleStep; rejectPayment passes it to updateState.
 */
package eu.ralnovik.android.modirum

import eu.ralnovik.android.modirum.ModirumPaymentViewModel.PaymentStep
import eu.ralnovik.android.modirum.ModirumPaymentViewModel.State

internal object ResetStepLambda : (State) -> State {
    override fun invoke(state: State) = state.copy(step = PaymentStep.IdleStep)
}
