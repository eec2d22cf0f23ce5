package eu.ralnovik.android.homeParent

import eu.ralnovik.android.homeParent.HomeParentViewModel.HomeStep
import eu.ralnovik.android.homeParent.HomeParentViewModel.State

/** Moves the parent shell state to the dismissed step. */
internal class DismissStateMapper : (State) -> State {
    /**
     * The incoming state is ignored, so any step, including a pending badge or tab highlights, is
     * replaced.
     */
    override fun invoke(it: State): State {
        return State(HomeStep.DismissedStep)
    }
}
