/*
 * Holds the stories screen state as a single step. The step starts as InitialStep, and
 * StoriesPriceLoader switches it to StoriesListStep after reading constantsRepository from this
 * class.
 */
package eu.ralnovik.android.referral.parent

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import eu.ralnovik.android.designsystem.KStory

class StoriesViewModel(
    analyticsManager: AnalyticsTracker,
    val constantsRepository: ConstantsRepository2
) : StateViewModel<StoriesViewModel.State>() {

    data class State(
        val step: StoriesStep = StoriesStep.InitialStep
    )

    sealed class StoriesStep {

        object InitialStep : StoriesStep()

        class StoriesListStep(
            val stories: List<KStory.Story>
        ) : StoriesStep()
    }

    /**
     * A fresh State starts on InitialStep, which holds no stories until a loader runs.
     */
    override fun createInitialState(): State = State()
}
