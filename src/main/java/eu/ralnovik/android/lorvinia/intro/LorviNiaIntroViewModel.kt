/*
 * Builds the intro screen's state from the current user. Each non-null value from
 * meRepository.meEvents replaces the state with the avatar URL, a link from generateLorviNia using
 * the app config, and two click handlers that emit navigation events. Collection runs in
 * viewModelScope, so it stops when the view model is cleared.
 */
package eu.ralnovik.android.lorvinia.intro

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import links.generateLorviNia
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.di2.StateViewModel

class LorviNiaIntroViewModel(
    localConfig: AppConfig,
    meRepository: MeRepository2,
) : StateViewModel<LorviNiaIntroViewModel.State?>() {

    init {
        meRepository.meEvents
            .onEach { me ->
                me ?: return@onEach
                updateState {
                    State(
                        avatarUrl = me.profile?.avatar?.url,
                        lorviNia = me.generateLorviNia(config = localConfig),
                        onShareClick = { navigate(IntroEvent.FinishedEvent) },
                        onScanClick = { navigate(IntroEvent.SkippedEvent) }
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Observers see null until the first non-null user arrives from the collector above.
     */
    override fun createInitialState(): State? {
        return null
    }

    data class State(
        val avatarUrl: String?,
        val lorviNia: String,
        val onShareClick: () -> Unit,
        val onScanClick: () -> Unit,
    )

    sealed class IntroEvent : StateViewModel.UiEvent {

        object FinishedEvent : IntroEvent()

        object SkippedEvent : IntroEvent()
    }
}
