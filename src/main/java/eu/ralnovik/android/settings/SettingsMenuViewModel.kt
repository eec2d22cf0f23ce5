/*
 * Builds the settings menu state from four streams: the user, family events, stored settings and
 * cached constants. Any emission from any of them replaces the state with a DisplayMenu step
 * carrying the current user, the referral visibility flag and the formatted referral amount.
 */
package eu.ralnovik.android.settings

import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.formatMoney
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.preferences.DataStore

class SettingsMenuViewModel(
    constantsRepository: ConstantsRepository2,
    val meRepository: MeRepository2,
    dataStore: DataStore
) : StateViewModel<SettingsMenuViewModel.State>() {

    override fun createInitialState() = State()

    init {
        val me = meRepository.meEvents
        val families = meRepository.familyEvents
        val settings = dataStore.data
        val constants = constantsRepository.cache
        // The family and data-store values are discarded; they are combined only so that a change
        // in either re-emits the menu. combine runs the lambda only after each of the four flows
        // has emitted at least once.
        combine(me, families, settings, constants) { me, _, _, constants ->
            val displayReferralAmount = constants?.parentReferral?.referrerAmount?.formatMoney() ?: "5€"
            // A missing constants cache or feature flag hides the referral entry.
            val showReferral = constants?.featureFlags?.showReferral ?: false
            viewModelScope.launch {
                updateState { it.copy(step = MenuStep.DisplayMenu(me, showReferral, displayReferralAmount)) }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The state stays at InitialStep until the first combined emission.
     */
    data class State(val step: MenuStep = MenuStep.InitialStep)

    sealed class MenuStep {
        object InitialStep : MenuStep()
        data class DisplayMenu(val me: Me?, val showReferral: Boolean, val referralAmount: String) : MenuStep()
    }
}
