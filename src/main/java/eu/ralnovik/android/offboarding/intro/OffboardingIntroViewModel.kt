/*
 * Builds the offboarding intro text from the current user's account. Each event from the user
 * repository runs the family-management check again and replaces the state with a Data holding a
 * matching title and subtitle resource. The state stays Loading until the first event arrives, and
 * collection runs for as long as the view model's scope.
 */
package eu.ralnovik.android.offboarding.intro

import androidx.lifecycle.viewModelScope
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.di2.BaseViewModel

class OffboardingIntroViewModel(
    private val meRepository: MeRepository2,
) : BaseViewModel<OffboardingIntroViewModel.UiState>() {

    sealed class UiState {
        data object Loading : UiState()

        data class Data(
            val title: UiText,
            val subtitle: UiText,
        ) : UiState()
    }

    init {
        meRepository.meEvents
            .onEach {
                val canManageFamily = meRepository.canManageFamily()
                updateState {
                    UiState.Data(
                        title = when (canManageFamily) {
                            true -> UiText.ResourceText(R.string.offboarding_intro_title)
                            else -> UiText.ResourceText(R.string.offboarding_intro_title_adult)
                        },
                        subtitle = when (canManageFamily) {
                            true -> UiText.ResourceText(R.string.offboarding_intro_subtitle)
                            else -> UiText.ResourceText(R.string.offboarding_intro_subtitle_adult)
                        },
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): UiState {
        return UiState.Loading
    }
}
