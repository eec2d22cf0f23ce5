/*
 * Maps a State to a copy whose step is a BooleanStep holding the enabled flag given at
 * construction.
 */
package eu.ralnovik.android.homeParent

import eu.ralnovik.android.homeParent.HomeParentViewModel.HomeStep
import eu.ralnovik.android.homeParent.HomeParentViewModel.State

class WithStepMapper(private val enabled: Boolean) : (State) -> State {
    override fun invoke(state: State) =
        state.copy(step = HomeStep.BooleanStep(enabled))
}
