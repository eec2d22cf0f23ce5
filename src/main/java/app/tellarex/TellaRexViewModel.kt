/*
 * Builds the state for a reward-requirements screen that is shown to either a parent or a teen.
 * Each non-null user emitted by meRepository triggers a reward-info fetch. The requirements are
 * then mapped to string and colour resources by role and status, and the state is replaced with a
 * Screen step that carries click callbacks. Those callbacks emit navigation events: a close event,
 * or, for a teen, a reminder event with an SMS template. Until the first non-null user arrives,
 * the state stays at InitialStep.
 */
package app.tellarex

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.rewards.RewardInfo
import app.rewards.RewardInfoMapper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * isParent is fixed for the view model's lifetime and decides the requirement strings, the text
 * colour and what the main button does.
 */
internal class TellaRexViewModel(
    private val getRewardInfosUseCase: RewardInfoMapper,
    private val localConfig: AppConfig,
    private val analyticsManager: AnalyticsTracker,
    isParent: Boolean,
    meRepository: MeRepository2
) : StateViewModel<TellaRexViewModel.State>() {

    sealed class ViewEvent : StateViewModel.UiEvent {
        object CloseEvent : ViewEvent()
        /**
         * templateRes is a string resource chosen by how many requirements are still invalid;
         * amount and shareUrl are the values sent along with it.
         */
        data class SendReminder(
            @StringRes val templateRes: Int,
            val amount: String,
            val shareUrl: String
        ) : ViewEvent()
    }


    data class State(
        val step: Step = Step.InitialStep
    ) {
        /**
         * InitialStep is the default step and stays in place until a non-null user has been
         * received.
         */
        sealed class Step {
            object InitialStep : Step()
            data class Screen(
                val isParent: Boolean,
                val teenName: String?,
                val reward: String,
                val requirementsList: List<ValidationResult>,
                val onCloseAction: () -> Unit,
                val onButtonClick: () -> Unit
            ) : Step()
        }
    }

    override fun createInitialState() = state

    private val state = State()

    private fun onCloseClick() {
        navigate(ViewEvent.CloseEvent)
    }

    /**
     * Collection runs in viewModelScope, so it stops when the view model is cleared; null users
     * are skipped and the previous state is kept.
     */
    init {
        meRepository
            .meEvents
            .onEach { me ->
                if (me != null) {
                    val rewardInfo = getRewardInfosUseCase.getRewardInfo()

                    updateState {
                        // teenName comes from the first sorted membership and is null if any link
                        // in that chain is missing.
                        val firstName = meRepository.getFirstSortedMembership()
                            ?.member?.profile?.firstName
                        // A missing formatted reward becomes an empty string instead of null.
                        val reward = rewardInfo.formattedReward.orEmpty()
                        // Each requirement becomes one ValidationResult, keeping the order of
                        // rewardInfo.requirements; for example, a FirstTopUpRequirement seen by a
                        // parent uses the parent first-topup string.
                        val requirementsList = rewardInfo.requirements.map { requirements ->
                            val resId: Int = when (requirements) {
                                is RewardInfo.FirstTopUpRequirement -> {
                                    if (isParent) {
                                        R.string.child_reward_requirement_parent_item_first_topup
                                    } else {
                                        R.string.child_reward_requirement_item_first_topup
                                    }
                                }
                                is RewardInfo.KycParentRequirement -> {
                                    if (isParent) {
                                        R.string.child_reward_requirement_parent_item_kyc_parent
                                    } else {
                                        R.string.child_reward_requirement_item_kyc_parent
                                    }
                                }
                                is RewardInfo.ParentInvitedRequirement -> {
                                    // This string is the same for both roles.
                                    R.string.child_reward_requirement_item_parent_invited
                                }
                            }

                            // The colour depends only on the role and is the same for valid and
                            // invalid items.
                            val color =
                                if (isParent) R.color.dark_grey else R.color.white

                            when (requirements.status) {
                                RewardInfo.RequirementStatus.VALID -> ValidationResult.Valid(
                                    color,
                                    resId
                                )
                                RewardInfo.RequirementStatus.INVALID -> ValidationResult.NotValid(
                                    color,
                                    resId
                                )
                            }
                        }
                        // A parent's button only closes the screen, while a teen's button sends a
                        // reminder.
                        val onButtonClick = if (isParent) {
                            ::onCloseClick
                        } else {
                            {
                                // The count is taken when the button is clicked, from the
                                // rewardInfo captured for this state.
                                val invalidCount = rewardInfo.requirements.count {
                                    it.status == RewardInfo.RequirementStatus.INVALID
                                }
                                navigate(
                                    ViewEvent.SendReminder(
                                        when (invalidCount) {
                                            1 -> R.string.child_reward_requirement_button_sms_template_1
                                            else -> R.string.child_reward_requirement_button_sms_template_2
                                        },
                                        amount = rewardInfo.formattedReward.orEmpty(),
                                        shareUrl = localConfig.general.welcomeOneLink
                                    )
                                )
                            }
                        }

                        // The close action is always onCloseClick, whatever the role.
                        State(
                            State.Step.Screen(
                                isParent = isParent,
                                teenName = firstName,
                                reward = reward,
                                requirementsList = requirementsList,
                                onCloseAction = ::onCloseClick,
                                onButtonClick = onButtonClick
                            )
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }
}
