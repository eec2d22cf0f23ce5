/*
 * Advances the rating prompt by one step when run as a suspend block. A love step moves to a
 * five-star step or a feedback step, chosen by showShareLove. A five-star or feedback step ends
 * the flow by sending a navigation effect instead of changing state.
 */
package eu.ralnovik.android.rating

import eu.ralnovik.android.rating.RatingViewModel.RatingEffect
import eu.ralnovik.android.rating.RatingViewModel.RatingStep
import kotlinx.coroutines.CoroutineScope

class StepUpdateCoroutine(
    private val viewModel: RatingViewModel,
    private val showShareLove: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null state counts as the first step, LoveStep.
        val step = viewModel.stateLiveData.value?.step ?: RatingStep.LoveStep
        val response = when (step) {
            RatingStep.ParentLoveStep -> {
                // ratingEligible is read at build time and fixed into the step.
                if (showShareLove) RatingStep.ParentFiveStars(viewModel.ratingEligible)
                else RatingStep.ParentFeedbackStep
            }
            RatingStep.LoveStep -> {
                if (showShareLove) RatingStep.TeenFiveStars(viewModel.ratingEligible)
                else RatingStep.FeedbackStep
            }
            is RatingStep.TeenFiveStars, is RatingStep.ParentFiveStars -> {
                // isTrustpilot is taken from the step rather than reading ratingEligible again,
                // so the destination follows the value the step was built with.
                val isTrustpilot = if (step is RatingStep.TeenFiveStars) step.isTrustpilot
                else (step as RatingStep.ParentFiveStars).isTrustpilot
                viewModel.navigate(
                    if (isTrustpilot) RatingEffect.TrustpilotRating
                    else RatingEffect.StoreRating
                )
                // Returning skips the state update, so the five-star step stays current after the
                // effect is sent.
                return
            }
            RatingStep.FeedbackStep, RatingStep.ParentFeedbackStep -> {
                viewModel.navigate(RatingEffect.Feedback)
                return
            }
        }
        // Reached only from the two love steps.
        viewModel.updateState { it.copy(step = response) }
    }
}
