package eu.ralnovik.android.homeParent

import eu.ralnovik.android.homeParent.HomeParentViewModel.HomeStep
import eu.ralnovik.android.homeParent.HomeParentViewModel.State as HomeScreenState

/**
 * Replaces only the step of the incoming state with a BooleanStep carrying the flag given at
 * construction.
 */
class WithStepMapper(private val enabled: Boolean) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState) =
        state.copy(step = HomeStep.BooleanStep(enabled))
}
