/*
 * A reducer that sets the prompt's step and ignores the incoming state: liked picks
 * ParentLoveStep, and otherwise LoveStep.
 */
package eu.ralnovik.android.rating

import eu.ralnovik.android.rating.RatingViewModel.State
import eu.ralnovik.android.rating.RatingViewModel.RatingStep

class StepSelector(private val liked: Boolean) : (State) -> State {
    override fun invoke(state: State): State {
        val step = if (liked) RatingStep.ParentLoveStep else RatingStep.LoveStep
        return State(step = step)
    }
}
