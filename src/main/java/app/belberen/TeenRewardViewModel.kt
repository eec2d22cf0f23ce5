/*
 * Builds the teen reward screen state from the current user. Each non-null user emitted by the
 * repository's me events triggers a reward info lookup, and the result replaces the state's step
 * with a filled-in screen. The screen's open-app callback first marks the reward onboarding as
 * completed in the local config, then sends the open-app event. A user with a bank account also
 * gets a dismiss event, sent after the state update.
 */
package app.belberen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.rewards.RewardInfoMapper
import app.di2.StateViewModel

class TeenRewardViewModel(
    private val getRewardInfosUseCase: RewardInfoMapper,
    internal val localConfig: AppConfig,
    internal val meRepository: MeRepository2
) : StateViewModel<TeenRewardViewModel.State>() {

    override fun createInitialState() = State()

    sealed class Event : StateViewModel.UiEvent {
        object Retry : Event()
        object OpenTeenApp : Event()
        data class ResendLink(val templateRes: Int = R.string.child_explanation_after_button_sms_template, val shareUrl: String) : Event()
        object Dismiss : Event()
    }

    data class State(
        val step: Step = Step.Initial
    ) {
        sealed class Step {
            object Initial : Step()
            data class Screen(
                @DrawableRes val drawableRes: Int = R.drawable.grow_beautiful_finance_habits,
                @StringRes val titleRes: Int = R.string.child_explanation_after_title,
                @StringRes val subtitleRes: Int = R.string.child_explanation_after_subtitle,
                @StringRes val subtitleBottomRes: Int = R.string.child_explanation_after_subtitle_bottom,
                @StringRes val buttonRes: Int,
                val amount: String?,
                val rewardActivated: Boolean,
                val rewardAvailable: Boolean,
                val onOpenTeenAppClicked: () -> Unit
            ) : Step()
        }
    }

    init {
        // Collected in viewModelScope, so collection ends when the view model is cleared. Every
        // emission rebuilds the whole screen.
        meRepository.meEvents.onEach { me ->
            me ?: return@onEach
            val rewardInfo = getRewardInfosUseCase.getRewardInfo()
            updateState {
                // The button text depends on passcodeSet: a set passcode shows the invite-parent
                // call to action, otherwise the default explanation button is used.
                it.copy(
                    step = State.Step.Screen(
                        buttonRes = if (me.passcodeSet) R.string.teen_open_app_card_invite_parent_cta else R.string.child_explanation_after_button,
                        amount = rewardInfo.formattedReward,
                        rewardActivated = rewardInfo.isRewardActivated,
                        rewardAvailable = rewardInfo.isRewardAvailable,
                        onOpenTeenAppClicked = {
                            localConfig.setCompletedTeenRewardScreenOnboarding()
                            sendEvent(Event.OpenTeenApp)
                        }
                    )
                )
            }
            // This runs after updateState, so the screen step is already filled when dismissal is
            // requested.
            if (me.bankAccount != null) {
                sendEvent(Event.Dismiss)
            }
        }.launchIn(viewModelScope)
    }

}
