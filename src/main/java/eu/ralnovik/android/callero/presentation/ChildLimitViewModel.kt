/*
 * View model for the child-limit screen. Its state starts at the Idle step and becomes Stories
 * when BuildStoriesReducer runs. childId is shared with that reducer's click handler.
 */
package eu.ralnovik.android.callero.presentation

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KStory
import app.di2.StateViewModel

class ChildLimitViewModel(val meRepository: MeRepository2): StateViewModel<ChildLimitViewModel.State>() {
    override fun createInitialState() = State()
    /**
     * Read lazily by the third story's click handler, so set it before that story can be tapped.
     */
    var childId: String = ""


    data class State(val step : ChildLimitStep = ChildLimitStep.Idle)
    sealed class ChildLimitAction:StateViewModel.UiEvent {
        class ChildSelected(val childId: String) : ChildLimitAction()
    }

    sealed class ChildLimitStep {
        class Stories(val stories: List<KStory.Story>) : ChildLimitStep()
        object Idle  : ChildLimitStep()
    }

}
