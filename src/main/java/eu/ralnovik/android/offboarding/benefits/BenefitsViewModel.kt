package eu.ralnovik.android.offboarding.benefits

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import constants.ConstantsRepository
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository
import format.argsOf
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import offboarding.OffboardingInfosUseCase
import offboardingflow.OffboardingReason
import offboardingflow.OffboardingRepository
import app.ui.text.UiText
import app.di2.StateViewModel

class BenefitsViewModel(
    getOffboardingInfosUseCase: OffboardingInfosUseCase,
    private val constantsRepository: ConstantsRepository,
    private val meRepository: MeRepository,
    offboardingRepository: OffboardingRepository,
) : StateViewModel<BenefitsViewModel.State>() {

    /**
     * Starts in Loading until the first non-null reason arrives.
     */
    data class State(
        val step: Step = Step.Loading,
    ) {
        sealed class Step {
            data object Loading : Step()
            /**
             * Holds the click callbacks in the state so the screen does not need to reach back
             * into the view model.
             */
            data class Screen(
                @StringRes val subtitleRes: Int,
                val benefitsList: List<Benefit>,
                val onStayClick: () -> Unit,
                val onCloseAccountClick: () -> Unit,
            ) : Step()
        }
    }

    /**
     * One-off navigation events, kept apart from the rendered state.
     */
    sealed class UiEvent : StateViewModel.UiEvent {
        data object Checkboxes : UiEvent()
        data object Perk : UiEvent()
        data object AdultInFamily : UiEvent()
        data object LeaveOffboarding : UiEvent()
    }

    private val initialState = State()

    init {
        // Nothing is shown until a reason is selected: null reasons are dropped and the state
        // stays Loading. Each new reason runs the block again and replaces the screen.
        offboardingRepository.selectedReason
            .filterNotNull()
            .onEach { reason ->
                val hasPerk = getOffboardingInfosUseCase(reason).data?.perk != null
                // The data can be null, and then the teen-scheme argument falls back to an empty
                // string so the checkbox benefit still formats.
                val constants = constantsRepository.fetchConstants(false).data
                setState {
                    val teenScheme = constants?.teenScheme ?: ""
                    // Builds a fresh State instead of copying the current one, so nothing from an
                    // earlier reason carries over.
                    State(
                        State.Step.Screen(
                            subtitleRes = when (reason) {
                                OffboardingReason.CARD_NOT_USED -> R.string.offboarding_benefits_subtitle_not_used
                                OffboardingReason.SWITCH_BANK -> R.string.offboarding_benefits_subtitle_switch_bank
                                OffboardingReason.PRICE_TOO_HIGH -> R.string.offboarding_benefits_subtitle_price_too_high
                                OffboardingReason.TEEN_TURN_ADULT -> R.string.offboarding_benefits_subtitle_teen_turn_adult
                                OffboardingReason.LACK_OF_FEATURES -> R.string.offboarding_benefits_subtitle_not_used
                                OffboardingReason.CHANGE_OF_MAIN_STREET_INTERNATIONALISATION -> R.string.offboarding_benefits_subtitle_not_used
                                OffboardingReason.LACK_OF_CUSTOMERSS_SERVICE -> R.string.offboarding_benefits_subtitle_not_used
                                else -> 0
                            },
                            benefitsList = when (reason) {
                                OffboardingReason.CARD_NOT_USED -> listOf(
                                    Benefit.Checkboxes(UiText.StringResource(R.string.offboarding_benefits_benef_teen_scheme, argsOf(teenScheme))),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_parent_app_follow),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_instant_transfer),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                OffboardingReason.SWITCH_BANK -> listOf(
                                    Benefit.Perk(R.string.offboarding_benefits_benef_teen_card),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_parent_app_control),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_teen_app_learn),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                OffboardingReason.PRICE_TOO_HIGH -> listOf(
                                    Benefit.Perk(R.string.offboarding_benefits_benef_instant_free_wired),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_smartphone_insurance),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_teen_cashback),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_free_transactions_abroad),
                                )
                                // This is the only list with three entries; the others have four.
                                OffboardingReason.TEEN_TURN_ADULT -> listOf(
                                    Benefit.Perk(R.string.offboarding_benefits_benef_teen_keep_card),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_parent_app_tranfer_keeped),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_teen_own_account),
                                )
                                OffboardingReason.LACK_OF_FEATURES -> listOf(
                                    Benefit.Checkboxes(UiText.StringResource(R.string.offboarding_benefits_benef_teen_scheme, argsOf(teenScheme))),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_parent_app_follow),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_instant_transfer),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                OffboardingReason.CHANGE_OF_MAIN_STREET_INTERNATIONALISATION -> listOf(
                                    Benefit.Checkboxes(UiText.StringResource(R.string.offboarding_benefits_benef_teen_scheme, argsOf(teenScheme))),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_parent_app_follow),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_instant_transfer),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                OffboardingReason.LACK_OF_CUSTOMERSS_SERVICE -> listOf(
                                    Benefit.Checkboxes(UiText.StringResource(R.string.offboarding_benefits_benef_teen_scheme, argsOf(teenScheme))),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_parent_app_follow),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_instant_transfer),
                                    Benefit.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                else -> emptyList()
                            },
                            onStayClick = ::onStayClicked,
                            onCloseAccountClick = {
                                sendEvent(if (hasPerk) UiEvent.Perk else UiEvent.Checkboxes)
                            },
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns the same default instance, so the base class always starts from Loading.
     */
    override fun createInitialState() = initialState

    /**
     * Staying sends LeaveOffboarding, which ends the offboarding flow instead of closing the
     * account.
     */
    private fun onStayClicked() {
        sendEvent(UiEvent.LeaveOffboarding)
    }
}
