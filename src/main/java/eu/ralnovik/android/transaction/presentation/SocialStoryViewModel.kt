/*
 * Holds the social story screen's state as a single step, starting at Idle. The activity writes
 * the Stories step through updateState and reads it back from stateLiveData.
 */
package eu.ralnovik.android.transaction.presentation

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KStory
import app.di2.StateViewModel

class SocialStoryViewModel(
    val meRepository: MeRepository2
) : StateViewModel<SocialStoryViewModel.State>() {

    /**
     * Created once per view model, so every call to createInitialState returns this same instance.
     */
    private val initialState = State()

    override fun createInitialState(): State = initialState

    data class State(
        val step: Step = Step.Idle
    )

    sealed class Step {

        /**
         * A single shared object, so all Idle steps compare equal by identity.
         */
        object Idle : Step()

        // The parent flag is accepted but not stored.
        class Stories(
            val stories: List<KStory.Story>,
            isParent: Boolean
        ) : Step()
    }
}
