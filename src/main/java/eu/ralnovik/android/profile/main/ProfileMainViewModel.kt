/*
 * Merges the states of three child view models, the selected item index and an optional dialog
 * into one State. Each change rebuilds the whole State. Events from every child are passed to this
 * view model's navigate. Collection runs in viewModelScope, so it stops when the view model is
 * cleared.
 */
package eu.ralnovik.android.profile.main

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.profile.ui.ProfileViewModel
import app.profile.ui.ProfileViewModel.ProfileUiState
import profile.main.ProfileMainViewModel as ProfileMyProfileViewModel
import profile.main.ProfileMainViewModel.ProfileMainState
import app.di2.StateViewModel
import payment.ProfileMainViewModel as ProfileParametersViewModel
import app.kdialog.KDialogUiModel

class ProfileMainViewModel(
    headerSubViewModel: ProfileViewModel,
    myProfileSubViewModel: ProfileMyProfileViewModel,
    parametersSubViewModel: ProfileParametersViewModel,
    val meRepository: MeRepository2,
) : StateViewModel<ProfileMainViewModel.State>() {

    val header: ProfileViewModel = headerSubViewModel

    /**
     * Selected index, starting at 0. Only onSelectedItemClick writes it, and the combine below
     * reads it.
     */
    private val selectedItem = MutableStateFlow(0)

    /**
     * Placeholder with loading and empty parts, returned by createInitialState until the combine
     * first emits.
     */
    private val state = State(
        selectedItem.value,
        this::onSelectedItemClick,
    )

    override fun createInitialState() = state

    /**
     * Declared before init because initializers and init run in order. Moved below init, the
     * combine would read it before assignment.
     */
    val dialog = MutableStateFlow<KDialogUiModel?>(value = null)

    init {
        // combine waits until each of the five flows has emitted once. Until then, the placeholder
        // state stays.
        combine(
            headerSubViewModel.uiState,
            myProfileSubViewModel.uiState,
            parametersSubViewModel.uiState,
            selectedItem,
            dialog,
        ) { headerState, myProfileState, parametersState, selectedItem, dialog ->
            updateState {
                State(
                    header = headerState,
                    myProfile = myProfileState,
                    parameters = parametersState,
                    selectedItem = selectedItem,
                    dialog = dialog,
                    onSelectedItemClick = this::onSelectedItemClick,
                )
            }
        }.launchIn(
            viewModelScope,
        )
        // One collector per child event flow, all routed into this view model's navigate.
        headerSubViewModel.events
            .onEach { navigate(it) }
            .launchIn(viewModelScope)
        myProfileSubViewModel.events
            .onEach { navigate(it) }
            .launchIn(viewModelScope)
        parametersSubViewModel.events
            .onEach { navigate(it) }
            .launchIn(viewModelScope)
    }

    private fun onSelectedItemClick(newSelected: Int) {
        selectedItem.value = newSelected
    }


    data class State(
        val header: ProfileUiState,
        val myProfile: ProfileMainState,
        val parameters: ProfileParametersViewModel.State,
        val selectedItem: Int,
        val dialog: KDialogUiModel?,
        val onSelectedItemClick: (id: Int) -> Unit,
    ) {
        constructor(
            selectedItem: Int,
            onSelectedItemClick: (id: Int) -> Unit,
        ) : this(
            header = ProfileUiState.Loading(),
            myProfile = ProfileMainState.Loading,
            parameters = ProfileParametersViewModel.State.EmptyState,
            selectedItem = selectedItem,
            dialog = null,
            onSelectedItemClick = onSelectedItemClick,
        )
    }
}
