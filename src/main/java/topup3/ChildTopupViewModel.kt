/*
 * Drives the amount-entry step of a top-up for one child, on top of the shared
 * TopupAmountViewModel. The overrides return fixed colours, labels and a limit message that
 * depends on whether the child is an adult. On creation it loads the current user and the stored
 * top-up input, publishes a screen state, and only then starts collecting the card cache.
 * Selecting an option and validating both hand off to base-class or topup2 helpers together with
 * the child id.
 */
package topup3

import app.payment2.InputAmountColor
import androidx.lifecycle.viewModelScope
import ui.button.KButtonThemeColors
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.extensions2.formatMoney
import app.extensions2.isAdult
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import select.KSelectColors
import app.ui.text.UiText.ResourceText
import app.ui.text3.TextFactory
import topup2.SubmitTopupCoroutine
import topup2.TopupAmountViewModel
import topup2.TopupAvailabilityCheck

/**
 * childId picks the child membership used for the limit message and for validation; it may be
 * empty, and validate then falls back to the first non-parent membership.
 */
class ChildTopupViewModel(
    val childId: String,
    isRecurring: Boolean,
    topupRepository: TopupRepository2,
    meRepository: MeRepository2,
    constantsRepository: ConstantsRepository2,
    localConfig: AppConfig
): TopupAmountViewModel(isRecurring, topupRepository, meRepository, constantsRepository, localConfig) {

    override fun createInitialState() = State()
    override fun getTopupInfo(): InputAmountColor {
        return InputAmountColor(
            textColor = ThemeColor.textPrimary,
            backgroundColor = ThemeColor.backgroundQuaternary3,
            amountDescriptionColor = ThemeColor.textSecondary1
        )
    }


    override fun getFooter(): KButtonThemeColors {
        return KButtonThemeColors.KButtonThemeColorsPresets.secondaryPreset()
    }

    override fun getAmountLabel(amount: String): ResourceText {
        return TextFactory.resourceTextWithArgs(
            R.string.parent_topup_balance_current,
            amount
        )
    }

    override fun getAccentColor(): ThemeColor {
        return ThemeColor.iconPrimary
    }

    override fun getPaymentMethodInfo(): KSelectColors {
        return KSelectColors.Defaults.create()
    }

    override fun getLimitMessage(): ResourceText {
        // Finds the member whose id equals childId; when no membership matches or it has no
        // member, isAdult falls back to false and the non-adult message is returned.
        val child = meRepository.getNonParentMemberships().firstOrNull { it.member?.id == childId }?.member
        val isAdult = child?.isAdult() ?: false
        return if (isAdult) {
            TextFactory.resourceTextNoArgs(R.string.topup_limited_parent_adult_message)
        } else
            TextFactory.resourceTextNoArgs(
                R.string.topup_limited_parent_message
            )
    }

    override fun getBackgroundColor(): ThemeColor {
        return ThemeColor.textPrimary
    }

    override fun onOptionSelected(id: String) {
        // The selected option id is passed on as the entered amount, together with childId.
        onAmountEntered(id, childId)
    }

    init {
        viewModelScope.launch {
            val me = meRepository.getMe()
            // Holds the current user again, kept only when topupIncentiveActivated is set; this
            // decides whether the incentive text, a plus sign before a formatted Money(10.0), is
            // built.
            val child = meRepository.getMe()?.takeIf { it.topupIncentiveActivated }

            val incentive =  if (child != null) TextFactory.plainText("+" + Money(10.0).formatMoney()) else null
            val topup = topupRepository.getTopupInput()
            val screenModel = buildScreenModel(
                childId = childId,
                selectedCard = topup?.card,
                context = topup?.cardId
            ).copy(
                showIncentive = me?.topupIncentiveActivated == true,
                incentiveAmount = incentive,
                buttonLabel = TextFactory.resourceTextNoArgs(R.string.common_continue)
            )
            // The Screen step is published before the card-cache collection below is set up, so
            // that collection only starts once a Screen step is in place.
            updateState {
                it.copy(step = Step.Screen(screenModel))
            }
            topupRepository.localDataSource.cardCache.flow
                .onEach(SubmitTopupCoroutine(this@ChildTopupViewModel, false))
                .launchIn(viewModelScope)
        }
    }

    override fun validate() {
        // An empty childId is replaced by the first non-parent member's id, or by an empty string
        // when there is none, before the availability check runs in viewModelScope.
        val child = childId.ifEmpty { meRepository.getNonParentMemberships().firstOrNull()?.member?.id ?: "" }
        viewModelScope.launch {
            TopupAvailabilityCheck(this@ChildTopupViewModel, child)()
        }
    }
}
