/*
 * Builds the too-much-money screen state. It combines the user and family streams from the
 * repository, skipping nulls. On each combined emission it reads memberships and management
 * rights, picks a balance and string resources, and publishes a Data state whose button callbacks
 * emit navigation events. The fragment draws that state and handles the Back, Close and OpenInfos
 * events. The state stays Loading until both streams have emitted a non-null value.
 */
package eu.ralnovik.android.offboarding.toomuchmoney

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.util.PriceFormatter
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import app.offboarding.toomuchmoney.OffboardingTooMuchMoneyUiModel
import app.ui.text.UiText
import app.extensions2.isAdult
import app.di2.BaseViewModel

class OffboardingTooMuchMoneyViewModel(
    private val meRepository: MeRepository2,
) : BaseViewModel<OffboardingTooMuchMoneyViewModel.ViewState>() {

    override fun createInitialState(): ViewState = ViewState.Loading

    init {
        // combine waits for one non-null value from each stream, then reruns the whole block
        // whenever either stream emits again.
        combine(
            meRepository.meEvents.filterNotNull(),
            meRepository.familyEvents.filterNotNull(),
        ) { me, family ->
            val managedLinks = meRepository.getNonParentMemberships()
                .map { it.member }
            // Only the first managed member's first name is used. With no memberships it is null,
            // and the name arguments become empty strings.
            val user = managedLinks.firstOrNull()
            val balance =
                if (me.isAdult()) {
                    me.globalBalance ?: Money.default()
                } else {
                    family.globalBalance ?: Money.default()
                }
            val canManageFamily = meRepository.canManageFamily()
            updateState {
                ViewState.Data(
                    uiModel = OffboardingTooMuchMoneyUiModel(
                        onBackAction = ::onBackClickAction,
                        title = UiText.ResourceText(
                            if (canManageFamily) {
                                // Exactly one managed member selects the single variant. Zero, two
                                // or more members select the plurals variant.
                                if (managedLinks.size == 1) R.string.offboarding_too_much_money_title_single else R.string.offboarding_too_much_money_title_plurals
                            } else {
                                // Whichever title resource is chosen, it gets the same two
                                // arguments: the formatted balance first, then the first name.
                                R.string.offboarding_too_much_money_title_adult
                            },
                            listOf(
                                UiText.ResourceText.TextArg.DynamicStringArg(PriceFormatter.formatMoney(balance)),
                                UiText.ResourceText.TextArg.DynamicStringArg(user?.profile?.firstName.orEmpty()),
                            ),
                        ),
                        subtitleText = UiText.ResourceText(
                            if (canManageFamily) {
                                if (managedLinks.size == 1) R.string.offboarding_too_much_money_subtitle_single else R.string.offboarding_too_much_money_subtitle_plurals
                            } else {
                                R.string.offboarding_too_much_money_subtitle_adult
                            },
                            listOf(
                                UiText.ResourceText.TextArg.DynamicStringArg(user?.profile?.firstName.orEmpty()),
                            ),
                        ),
                        firstButtonLabel = UiText.ResourceText(R.string.offboarding_too_much_money_first_button),
                        firstButtonClickAction = ::onFirstButtonClickAction,
                        secondButtonLabel = UiText.ResourceText(R.string.offboarding_too_much_money_second_button),
                        secondButtonClickAction = ::onSecondButtonClickAction,
                    ),
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun onBackClickAction() {
        navigate(Action.Back)
    }

    private fun onFirstButtonClickAction() {
        navigate(Action.Close)
    }

    private fun onSecondButtonClickAction() {
        navigate(Action.OpenInfos)
    }

    /**
     * Events sent through navigate and handled by the fragment's event observer: pop the back
     * stack, finish the activity, or show the info dialog.
     */
    sealed class Action : BaseViewModel.UiEvent {
        data object Back : Action()
        data object Close : Action()
        data object OpenInfos : Action()
    }

    /**
     * Loading is the initial state from createInitialState. Data carries the complete screen
     * model, callbacks included.
     */
    sealed class ViewState {
        data object Loading : ViewState()
        data class Data(val uiModel: OffboardingTooMuchMoneyUiModel) : ViewState()
    }
}
