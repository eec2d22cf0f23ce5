/*
 * Publishes recap state from the repository's profile stream. Every meEvents emission, collected
 * for the view model's lifetime, replaces the step with Success carrying the avatar URL.
 */
package settings.recap

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.di2.StateViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SettingsRecapViewModel(
    val meRepository: MeRepository2,
    val analyticsManager: AnalyticsTracker
) : StateViewModel<SettingsRecapState>() {

    override fun createInitialState(): SettingsRecapState {
        return SettingsRecapState()
    }

    init {
        meRepository
            .meEvents
            .onEach { me ->
                updateState { old ->
                    old.copy(
                        step = SettingsRecapState.RecapStep.Success(me?.profile?.avatar?.url)
                    )
                }
            }
            .launchIn(viewModelScope)
    }

}
