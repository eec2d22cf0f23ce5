/*
 * Drives offboarding navigation and the repository reset. For its whole lifetime it listens to
 * shared navigation paths, turning a successful OTP check into an OpenPostOffboarding event and
 * ignoring other results. resetState launches the reset in viewModelScope, so it must be called
 * before that scope is cancelled.
 */
package eu.ralnovik.android.offboarding

import androidx.lifecycle.viewModelScope
import app.di2.BaseViewModel
import app.di2.NavigationEvents
import eu.ralnovik.android.checkOtp.CheckOtpViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.OffboardingRepository

class OffboardingViewModel(
    private val offboardingRepository: OffboardingRepository,
    flowNavigator: NavigationEvents
) : BaseViewModel<Unit>() {

    /**
     * Unit state means this view model keeps no UI state.
     */
    override fun createInitialState() = Unit

    init {
        flowNavigator.paths
            .onEach { result ->
                when (result) {
                    is CheckOtpViewModel.CheckOtpResult.Success -> navigate(OffboardingEvent.OpenPostOffboarding)
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    fun resetState() {
        viewModelScope.launch {
            offboardingRepository.reset()
        }
    }

    sealed class OffboardingEvent : BaseViewModel.UiEvent {
        data object OpenPostOffboarding : OffboardingEvent()
    }
}
