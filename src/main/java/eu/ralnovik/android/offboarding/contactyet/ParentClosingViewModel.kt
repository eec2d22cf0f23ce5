/*
 * Shows the closing prompt that sends the user to customer service, with wording chosen by whether
 * they can manage the family. The init coroutine asks the repository once and swaps Loading for a
 * Screen holding three texts, the flag and a button action. All three texts come from the same
 * flag, so parent and adult wording never mix on one screen.
 */
package eu.ralnovik.android.offboarding.contactyet

import androidx.lifecycle.viewModelScope
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text.UiText
import app.di2.StateViewModel

class ParentClosingViewModel(
    private val customerServiceFacade: CustomerServiceFacade,
    private val meRepository: MeRepository2,
) : StateViewModel<ParentClosingViewModel.State>() {

    /**
     * Stays Loading until the init coroutine has checked the family flag.
     */
    override fun createInitialState(): State = State.Loading

    init {
        viewModelScope.launch {
            // Each text below uses the parent string when this is true and the adult variant
            // otherwise.
            val isParent = meRepository.canManageFamily()

            updateState {
                State.Screen(
                    title = when {
                        isParent -> resourceTextNoArgs(R.string.offboarding_closing_customer_service_title)
                        else -> resourceTextNoArgs(R.string.offboarding_closing_customer_service_title_adult)
                    },
                    subtitle = when {
                        isParent -> resourceTextNoArgs(R.string.offboarding_closing_customer_service_subtitle)
                        else -> resourceTextNoArgs(R.string.offboarding_closing_customer_service_subtitle_adult)
                    },
                    buttonCta = when {
                        isParent -> resourceTextNoArgs(R.string.offboarding_closing_customer_service_button)
                        else -> resourceTextNoArgs(R.string.offboarding_closing_customer_service_button_adult)
                    },
                    buttonAction = ::onClickAction,
                    isParent = isParent,
                )
            }
        }
    }

    /**
     * Only opens customer service; this model sends no navigation events.
     */
    private fun onClickAction() {
        customerServiceFacade.openCustomerService()
    }

    /**
     * Here State itself is the sealed hierarchy, with no wrapping step field.
     */
    sealed class State {
        data object Loading : State()
        data class Screen(
            val isParent: Boolean,
            val title: UiText,
            val subtitle: UiText,
            val buttonCta: UiText,
            val buttonAction: () -> Unit,
        ) : State()
    }
}
