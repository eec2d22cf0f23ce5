package eu.ralnovik.android.yearly.intro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.vault.SessionManager2 as LogoutInteractor
import app.di2.ModirumBaseViewModel as CoroutineViewModel
import app.di2.StateViewModel
import galnetec.GalneTecUiModel

class IntroViewModel(
    private val logoutInteractor: LogoutInteractor,
) : CoroutineViewModel() {

    val navigationEvents = MutableLiveData<Event>()

    /**
     * Typed read-only, so nothing outside this class can post a state.
     */
    val state: LiveData<IntroState> = MutableLiveData()

    internal fun onLogoutClick() {
        logoutInteractor.logout()
    }

    internal fun onSkipClick() {
        // Setting value directly means this must run on the main thread.
        navigationEvents.value = Event.Skip
    }

    sealed class Event {

        object Skip : Event()
    }

    /**
     * What the offer asks of the yearly plan's host: take the plan, see the recap of the charge
     * first, or leave without it.
     */
    sealed class UiEvent : StateViewModel.UiEvent {
        data object LoadPlan : UiEvent()
        data object GoToRecap : UiEvent()
        data object LoadDiscount : UiEvent()
    }

    sealed class IntroState {

        class Loaded(
            internal val uiModel: GalneTecUiModel?,
        ) : IntroState()

        object Idle : IntroState()
    }
}
