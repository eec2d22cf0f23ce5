/*
 * Builds the closed-account screen state from the current user record. State starts as Loading.
 * From init, the view model collects the repository's user events for its whole lifetime and
 * replaces the state with a Data. That Data depends on whether the user can manage the family, is
 * an adult, and whether the family has a closing time. The fragment renders this state, and its
 * CTA callback is the facade's openChat.
 */
package eu.ralnovik.android.offboarding.postoffboarding.closed

import androidx.lifecycle.viewModelScope
import app.di2.BaseViewModel
import app.extensions2.canManageFamily
import app.extensions2.isAdult
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import customerservice.CustomerServiceFacade

class ClosedViewModel(
    private val customerServiceFacade: CustomerServiceFacade,
    meRepository: MeRepository2,
) : BaseViewModel<ClosedViewModel.UiState>() {

    /**
     * Loading has no fields; Data carries everything the fragment renders, including the click
     * action.
     */
    sealed class UiState {
        data object Loading : UiState()
        data class Data(
            val isParent: Boolean,
            val title: UiText,
            val subtitle: UiText,
            val cta: UiText,
            val ctaIsVisible: Boolean,
            val ctaCallback: () -> Unit,
        ) : UiState()
    }

    override fun createInitialState(): UiState = UiState.Loading

    init {
        // Null users are dropped, so the state stays Loading until a user arrives; every later
        // emission rebuilds the whole Data.
        meRepository.meEvents
            .filterNotNull()
            .onEach { me ->
                val isAdultChildClosed = me.isAdult() && me.family?.accountsClosedAt != null
                // Title precedence is family manager, then adult whose family has accountsClosedAt
                // set, then everyone else. For example, an adult non-manager with no family gets
                // the adult_single title, as does a non-adult non-manager.
                updateState {
                    UiState.Data(
                        isParent = me.canManageFamily(),
                        title =
                            if (me.canManageFamily()) {
                                R.string.offboarding_closed_title.asUiText()
                            } else if (isAdultChildClosed) {
                                R.string.offboarding_closed_title_adult_with_family.asUiText()
                            } else {
                                R.string.offboarding_closed_title_adult_single.asUiText()
                            },
                        subtitle =
                            (if (me.canManageFamily()) R.string.offboarding_closed_subtitle
                            else R.string.offboarding_closed_subtitle_adult).asUiText(),
                        cta = UiText.ResourceText(R.string.offboarding_closed_cta_adult),
                        ctaIsVisible = me.isAdult(),
                        ctaCallback = customerServiceFacade::openChat,
                    )
                }
            }
            .launchIn(viewModelScope)
    }
}

/**
 * Wraps a string resource id as UiText; private to this file.
 */
private fun Int.asUiText() = UiText.ResourceText(this)
