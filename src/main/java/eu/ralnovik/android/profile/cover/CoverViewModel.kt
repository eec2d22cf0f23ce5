/*
 * Supplies the cover picker's state. It starts in Loading, then loads cover options once on the IO
 * dispatcher and combines them with the repository's profile flow. Each emission of either side
 * rebuilds a Data state that marks exactly the profile's cover, or the first option, as SELECTED.
 * A cover click only asks the repository to update the cover, so the highlighted item follows the
 * profile flow rather than the click itself. Back clicks are sent as a navigation event.
 */
package eu.ralnovik.android.profile.cover

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.coverpicker.CoverPickerState
import app.coverpicker.CoverPickerUiModel
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent
import app.feedback.FeedbackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import profile.ProfileRepository

class CoverViewModel (
    private val profileRepository: ProfileRepository,
    private val feedbackManager: FeedbackManager,
    private val analyticsManager: AnalyticsTracker,
) : StateViewModel<CoverViewModel.CoverUiState>() {

    /**
     * Built at construction and returned by createInitialState, so the screen sees Loading, with a
     * working back action, before covers arrive.
     */
    private val uiState : CoverUiState = CoverUiState.Loading(_onBackClickAction = ::onBackClick)

    init {
        // Combines the available covers with the current profile to mark the selected cover
        flow {
            // A null data result makes the covers list below fall back to an empty list.
            emit(withContext(Dispatchers.IO) { profileRepository.getCovers() }.data)
        }
            .combine(profileRepository.scope) { covers, profile ->
                updateState {
                    // Falls back to the first option when the profile or its cover is null. For
                    // example, profile null with options [a, b] marks a as SELECTED.
                    val cover = profile?.cover ?: covers?.firstOrNull()
                    // A missing id or image URL becomes an empty string, and name is always empty.
                    CoverUiState.Data(
                        covers = covers?.map { option ->
                            CoverPickerUiModel(
                                id = option.id ?: "",
                                name = "",
                                model = option.image?.url ?: "",
                                state = when (cover?.id == option.id) {
                                    true -> CoverPickerState.SELECTED
                                    false -> CoverPickerState.NONE
                                },
                                onClickAction = ::onCoverClick,
                            )
                        } ?: listOf(),
                        _onBackClickAction = ::onBackClick

                    )
                }
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // Asks the repository for the profile without forcing a refresh.
            profileRepository.getProfile(forceRefresh = false)
        }
    }

    override fun createInitialState(): CoverUiState {
        return uiState
    }

    /**
     * The id and name are passed to the repository unchanged. The UI state is not touched here.
     */
    fun onCoverClick(id: String, name: String) {
        viewModelScope.launch {
            profileRepository.updateCover(id, name)
        }
    }


    fun onBackClick() {
        navigate(CoverEvent.BackClick)
    }

    /**
     * The back action lives on the base class, so callers can read it without knowing the subtype.
     */
    sealed class CoverUiState(val onBackClickAction: (() -> Unit)) {
        data class Data(
            val covers: List<CoverPickerUiModel>,
            private val _onBackClickAction: (() -> Unit)
        ) : CoverUiState(_onBackClickAction)
        data class Loading(private val _onBackClickAction: (() -> Unit)) : CoverUiState(_onBackClickAction)
    }

    sealed class CoverEvent : UiEvent {
        object BackClick : CoverEvent()
    }
}
