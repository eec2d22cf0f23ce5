/*
 * Loads the selected child's first name from the non-parent memberships and exposes it as screen
 * state. The state's callbacks send navigation events that carry the child id. The state starts as
 * Loading and switches to Data once the membership load finishes inside viewModelScope.
 */
package app.childselect

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

class ChildSelectViewModel(
    private val meRepository: MeRepository2,
    val childId: String,
) : StateViewModel<ChildSelectViewModel.ChildSelectState>() {

    override fun createInitialState(): ChildSelectState = ChildSelectState.Loading

    init {
        viewModelScope.launch {
            val memberships = meRepository.getNonParentMemberships()
            // When no membership's member id equals childId, or the matched profile has no first
            // name, childName becomes an empty string rather than null.
            val firstName = memberships.firstOrNull { childId == it.member?.id }
                ?.member?.profile?.firstName
                .orEmpty()
            updateState {
                // Info and Continue capture the constructor's childId, not a value read from the
                // memberships.
                ChildSelectState.Data(
                    childName = firstName,
                    onBackClick = { sendEvent(ChildSelectEvent.Back) },
                    onOpenInfo = { sendEvent(ChildSelectEvent.Info(childId)) },
                    onContinueClick = { sendEvent(ChildSelectEvent.Continue(childId)) }
                )
            }
        }
    }

    sealed class ChildSelectState {
        data object Loading : ChildSelectState()

        data class Data(
            val childName: String,
            val onBackClick: () -> Unit,
            val onOpenInfo: () -> Unit,
            val onContinueClick: () -> Unit,
        ) : ChildSelectState()
    }

    sealed class ChildSelectEvent : StateViewModel.UiEvent {
        data object Back : ChildSelectEvent()

        data class Info(val childId: String) : ChildSelectEvent()

        data class Continue(val childId: String) : ChildSelectEvent()
    }
}
