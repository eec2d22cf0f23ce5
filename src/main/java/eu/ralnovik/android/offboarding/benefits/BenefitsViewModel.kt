/*
 * Builds the state for a benefits screen shown while a user is offboarding. Each non-null reason
 * from the selected-reason flow triggers an info lookup and a constants fetch. The result then
 * replaces the state with a Screen step, whose subtitle and benefit list depend on that reason.
 * Until the first reason arrives, the state stays Loading. The Screen step also carries two
 * callbacks: staying sends a one-off LeaveOffboarding event, and closing the account goes through
 * an AdultCheckAction given this view model and the perk flag.
 */
package eu.ralnovik.android.offboarding.benefits

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.ui.text3.TextFactory.resourceTextWithArgs
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import offboarding.OffboardingInfosUseCase
import app.rib.OffboardingInfo
import app.rib.RibViewModel
import app.ui.text.UiText
import app.di2.StateViewModel

/**
 * The use case and the selected-reason source are plain constructor parameters, so they are
 * reachable only while init builds the collector.
 */
class BenefitsViewModel(
    getOffboardingInfosUseCase: OffboardingInfosUseCase,
    private val constantsRepository: ConstantsRepository2,
    val meRepository: MeRepository2,
    offboardingRepository: RibViewModel,
) : StateViewModel<BenefitsViewModel.State>() {

    /**
     * The default step is Loading, so the state returned before any reason arrives shows Loading.
     */
    data class State(
        val step: Step = Step.Loading,
    ) {
        sealed class Step {
            data object Loading : Step()
            /**
             * subtitleRes is 0 for a reason that none of the subtitle branches match, and
             * benefitsList is then empty.
             */
            data class Screen(
                @StringRes val subtitleRes: Int,
                val benefitsList: List<BenefitItem>,
                val onStayClick: () -> Unit,
                val onCloseAccountClick: () -> Unit,
            ) : Step()
        }
    }

    /**
     * These are UiEvents passed to sendEvent; of them, only LeaveOffboarding is sent in this
     * class.
     */
    sealed class BenefitType : StateViewModel.UiEvent {
        data object Checkboxes : BenefitType()
        data object Perk : BenefitType()
        data object AdultInFamily : BenefitType()
        data object LeaveOffboarding : BenefitType()
    }

    /**
     * Built once at construction and handed out by createInitialState.
     */
    private val initialState = State()

    init {
        // Null selections are dropped, so the screen stays Loading until a reason is set; each
        // later reason rebuilds the whole Screen step.
        offboardingRepository.selectedReason
            .filterNotNull()
            .onEach { reason ->
                val hasPerk = getOffboardingInfosUseCase.loadInfos(reason).data?.perkEntity != null
                // When the fetch yields no data, constants is null and teenScheme falls back to
                // the default on the next line.
                val constants = constantsRepository.fetchConstants(false).data
                updateState {
                    val teenScheme = constants?.physicalCardsScheme ?: ""
                    // The whole State is replaced, not copied, so any earlier Screen step is
                    // discarded.
                    State(
                        State.Step.Screen(
                            subtitleRes = when (reason) {
                                // NO_LONGER_NEEDED, APP_ISSUES, MOVING_COUNTRY and
                                // APPLICATION_ISSUES all map to the same not_used subtitle.
                                OffboardingInfo.NO_LONGER_NEEDED -> R.string.offboarding_benefits_subtitle_not_used
                                OffboardingInfo.SWITCHING_BANK -> R.string.offboarding_benefits_subtitle_switch_bank
                                OffboardingInfo.PRICE_TOO_HIGH -> R.string.offboarding_benefits_subtitle_price_too_high
                                OffboardingInfo.NOT_ADULT -> R.string.offboarding_benefits_subtitle_teen_turn_adult
                                OffboardingInfo.APP_ISSUES -> R.string.offboarding_benefits_subtitle_not_used
                                OffboardingInfo.MOVING_COUNTRY -> R.string.offboarding_benefits_subtitle_not_used
                                OffboardingInfo.APPLICATION_ISSUES -> R.string.offboarding_benefits_subtitle_not_used
                                else -> 0
                            },
                            benefitsList = when (reason) {
                                // These four items, a teenScheme-formatted Checkboxes entry
                                // followed by three Perks, are repeated verbatim for APP_ISSUES,
                                // MOVING_COUNTRY and APPLICATION_ISSUES.
                                OffboardingInfo.NO_LONGER_NEEDED -> listOf(
                                    BenefitItem.Checkboxes(resourceTextWithArgs(R.string.offboarding_benefits_benef_teen_scheme, teenScheme)),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_parent_app_follow),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_instant_transfer),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                // Switching banks shows four Perks only, with no Checkboxes entry.
                                OffboardingInfo.SWITCHING_BANK -> listOf(
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_teen_card),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_parent_app_control),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_teen_app_learn),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                // Price complaints also get four Perks only, and none of these
                                // Perks appear in the other branches.
                                OffboardingInfo.PRICE_TOO_HIGH -> listOf(
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_instant_free_wired),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_smartphone_insurance),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_teen_cashback),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_free_transactions_abroad),
                                )
                                // NOT_ADULT is the only reason with three items instead of four.
                                OffboardingInfo.NOT_ADULT -> listOf(
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_teen_keep_card),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_parent_app_tranfer_keeped),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_teen_own_account),
                                )
                                OffboardingInfo.APP_ISSUES -> listOf(
                                    BenefitItem.Checkboxes(resourceTextWithArgs(R.string.offboarding_benefits_benef_teen_scheme, teenScheme)),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_parent_app_follow),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_instant_transfer),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                OffboardingInfo.MOVING_COUNTRY -> listOf(
                                    BenefitItem.Checkboxes(resourceTextWithArgs(R.string.offboarding_benefits_benef_teen_scheme, teenScheme)),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_parent_app_follow),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_instant_transfer),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                OffboardingInfo.APPLICATION_ISSUES -> listOf(
                                    BenefitItem.Checkboxes(resourceTextWithArgs(R.string.offboarding_benefits_benef_teen_scheme, teenScheme)),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_parent_app_follow),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_instant_transfer),
                                    BenefitItem.Perk(R.string.offboarding_benefits_benef_family_messenger),
                                )
                                else -> emptyList()
                            },
                            onStayClick = ::onStayClicked,
                            onCloseAccountClick = AdultCheckAction(this@BenefitsViewModel, hasPerk),
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Always returns the same instance, stored when the view model was constructed.
     */
    override fun createInitialState() = initialState

    /**
     * Reached through the bound reference stored in Screen.onStayClick, so the UI triggers it
     * without calling the view model directly.
     */
    private fun onStayClicked() {
        sendEvent(BenefitType.LeaveOffboarding)
    }
}
