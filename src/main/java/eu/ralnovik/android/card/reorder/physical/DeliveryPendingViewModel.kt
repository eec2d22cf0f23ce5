/*
 * Holds a single Screen step whose isParent flag shows whether the current user can manage family.
 */
package eu.ralnovik.android.card.reorder.physical

import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.di2.StateViewModel

internal class DeliveryPendingViewModel(
    meRepository: MeRepository2,
) : StateViewModel<DeliveryPendingViewModel.State>() {

    override fun createInitialState() = State()

    /**
     * The flag is read only once, at construction, so later permission changes do not update the
     * state.
     */
    init {
        val isParent = meRepository.canManageFamily()
        updateState { it.copy(step = Step.Screen(isParent)) }
    }

    data class State(
        val step: Step = Step.Screen(false)
    )

    sealed class Step {
        data class Screen(
            val isParent: Boolean
        ) : Step()
    }
}
