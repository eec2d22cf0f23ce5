/*
 * Drives the screen that suggests contacting customer service before closing an account. The init
 * coroutine loads offboarding infos for the repository's current rib value and checks whether the
 * user can manage the family. It then replaces the Loading step with a Screen whose texts and
 * callbacks depend on those two results. The close-account callback keeps the perk flag from load
 * time, so a click chooses one of three navigation events without loading the infos again.
 */
package eu.ralnovik.android.offboarding.contactyet

import androidx.lifecycle.viewModelScope
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import offboarding.OffboardingInfosUseCase
import repository.OffboardingRepository
import app.ui.text.UiText
import app.di2.StateViewModel

class ContactYetViewModel(
    private val meRepository: MeRepository2,
    getOffboardingInfosUseCase: OffboardingInfosUseCase,
    private val customerServiceFacade: CustomerServiceFacade,
    offboardingRepository: OffboardingRepository,
) : StateViewModel<ContactYetViewModel.State>() {

    override fun createInitialState() = State()

    init {
        viewModelScope.launch {
            // Reads the flow's value once, so later emissions do not change the screen.
            val ribInfo = offboardingRepository.ribFlow.value
            val offboardingInfosEntity = getOffboardingInfosUseCase
                .loadInfos(ribInfo)
                .data

            // Null data and a null perk entity both count as no perk.
            val perk = offboardingInfosEntity?.perkEntity != null
            val isParent = meRepository.canManageFamily()

            // Until this runs the step stays Loading, so the click action wrappers must not be
            // invoked before then.
            updateState {
                State(
                    step = State.Step.Screen(
                        title = when {
                            isParent -> UiText.ResourceText(R.string.offboarding_customer_service_title)
                            else -> UiText.ResourceText(R.string.offboarding_customer_service_title_adult)
                        },
                        subtitle = when {
                            isParent -> UiText.ResourceText(R.string.offboarding_customer_service_subtitle_1)
                            else -> UiText.ResourceText(R.string.offboarding_customer_service_subtitle_1_adult)
                        },
                        onContactButtonClick = ::onContactButtonClick,
                        onCloseAccountButtonClick = { onCloseAccountButtonClick(perk) },
                    )
                )
            }
        }
    }

    private fun onContactButtonClick() {
        customerServiceFacade.openCustomerService()
    }

    /**
     * The family check runs again at click time instead of reusing the flag from init.
     */
    private fun onCloseAccountButtonClick(hasPerk: Boolean) {
        val memberships = meRepository.getNonParentMemberships()
        // Memberships with a null member are dropped before the adult check.
        val members = memberships.mapNotNull(Memberships::member)
        // An adult member only counts when the user can manage the family; otherwise this is false
        // even if adults are listed.
        val hasAdultInFamily = meRepository.canManageFamily() && members.any { it.type == Me.UserCategory.ADULT }

        // Order decides ties: with a perk and an adult member both present, the user goes to Perk;
        // with neither, to Checkbox.
        navigate(
            when {
                hasPerk -> ContactYetStep.Perk
                hasAdultInFamily -> ContactYetStep.AdultInFamily
                else -> ContactYetStep.Checkbox
            }
        )
    }

    /**
     * One-off navigation events sent through navigate, one for each possible next step.
     */
    sealed class ContactYetStep : StateViewModel.UiEvent {
        data object Checkbox : ContactYetStep()
        data object Perk : ContactYetStep()
        data object AdultInFamily : ContactYetStep()
    }

    /**
     * The default Loading step is what createInitialState returns.
     */
    data class State(
        val step: Step = Step.Loading,
    ) {
        sealed class Step {
            data object Loading : Step()
            data class Screen(
                val title: UiText,
                val subtitle: UiText,
                val onContactButtonClick: () -> Unit,
                val onCloseAccountButtonClick: () -> Unit,
            ) : Step()
        }
    }
}
