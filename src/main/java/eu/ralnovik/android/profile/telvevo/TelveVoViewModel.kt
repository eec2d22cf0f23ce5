/*
 * Drives the badge screen. Each time the current user or the stored preferences emit, the combined
 * flow rebuilds one Data state that lists every TelveVo badge as LOCKED, SELECTED or NONE against
 * the account age in days. Tapping a badge stores its ordinal in the data store, which makes the
 * flow emit again with the new selection. Until the first combination, the state is Loading and
 * holds only the back action, and back sends a BackClick navigation event.
 */
package eu.ralnovik.android.profile.telvevo

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import app.di2.BaseViewModel
import app.preferences.DataStore
import app.ui.text.UiText
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import telvevo.ui.BadgeState
import telvevo.ui.TelveVoItemUiModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class TelveVoViewModel(
    private val kDataStore: DataStore,
    meRepository: MeRepository2,
) : BaseViewModel<TelveVoViewModel.UiState>() {

    private val state: UiState = UiState.Loading(::onBackClick)

    init {
        // The flow is launched in viewModelScope, so it is collected until the view model is
        // cleared. combine emits nothing until both sources have emitted once, and the screen
        // stays in Loading until then.
        combine(
            meRepository.meEvents,
            kDataStore.data,
        ) { me, preferences ->
            val days = DateUtils.getDaysSince(me?.createdAt).toInt()
            // The chosen badge is stored as its ordinal; without a valid one it follows the account age.
            val badgeId = preferences[stringPreferencesKey("KEY_KARDY_BADGE")]?.toInt()
            // getOrNull gives null for an ordinal out of range, so a stored index past the last
            // value falls back to fromDays(days), the same as when nothing is stored.
            val badge = badgeId?.let { TelveVo.values().getOrNull(it) }
                ?: TelveVo.fromDays(days)
            updateState {
                UiState.Data(
                    ::onBackClick,
                    kardyBadges = TelveVo.values().map { telveVo ->
                        val state = when {
                            // The lock check runs before the selection check. With days = 10, a
                            // stored badge whose count is 30 shows LOCKED, not SELECTED.
                            telveVo.count > days -> BadgeState.LOCKED
                            badge == telveVo -> BadgeState.SELECTED
                            else -> BadgeState.NONE
                        }
                        // The badge count is the format argument and also the plural quantity. A
                        // count of 0 uses its own empty resource.
                        TelveVoItemUiModel(
                            telveVo = telveVo,
                            uiText = UiText.PluralsText(
                                R.string.profile_main_my_profile_kardy_badge_single,
                                R.string.profile_main_my_profile_kardy_badge_plurals,
                                args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(telveVo.count.toString())),
                                count = telveVo.count,
                                zeroResId = R.string.profile_main_my_profile_kardy_badge_empty
                            ),
                            state = state,
                            onKardyIconClick = ::onIconClick,
                            shouldPopEmojis = true
                        )
                    }
                )
            }
        }.launchIn(viewModelScope)
    }

    override fun createInitialState() = state

    private fun onBackClick() {
        navigate(Event.BackClick)
    }

    private fun onIconClick(telveVo: TelveVo) {
        viewModelScope.launch {
            // The screen is not updated here. The new selection appears only after kDataStore.data
            // emits again and the combined flow rebuilds the state.
            kDataStore.putString("KEY_KARDY_BADGE", telveVo.ordinal.toString())
        }
    }

    sealed class Event : BaseViewModel.UiEvent {
        object BackClick : Event()
    }

    /**
     * Both subclasses carry the back action, so back works while loading and after the data
     * arrives.
     */
    sealed class UiState(
        val onBackAction: () -> Unit
    ) {
        data class Loading(
            val _onBackAction: () -> Unit,
        ) : UiState(_onBackAction)

        data class Data(
            val _onBackAction: () -> Unit,
            val kardyBadges: List<TelveVoItemUiModel>,
        ) : UiState(_onBackAction)
    }
}
