/*
 * Turns a state into one whose step is a keypad step. It reads the title and amount through shared
 * Ref holders when invoked, not when constructed, so later writes to them show up.
 */
package eu.ralnovik.android.callero.presentation

import kotlin.jvm.internal.Ref

class SpendingStateReducer(
    private val presenter: SpendingLimitViewModel2,
    private val titleRes: Ref.IntRef,
    private val currentAmount: Ref.DoubleRef,
    private val recurrenceInt: Int) : Function1<CalleRoState, CalleRoState> {
    override fun invoke(state: CalleRoState) = state.copy(
        step = CalleRoStep.KeypadStep(presenter.getPresets(), titleRes.element, currentAmount.element, presenter.newLimit, recurrenceInt)
    )
}
