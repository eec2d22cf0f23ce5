/*
 * Builds the recap screen state for a recurring top-up from the stored payment input, the current
 * user, the app constants and the local config. Each value of stateFlow triggers the init block to
 * reload the payment input and resolve the child, card label, next occurrence date and
 * authorization notice. It then replaces the step with a filled RecurringTopupRecapUiModel through
 * updateState. The emitted Boolean only sets the button's loading flag. UI events go unchanged to
 * navigate through onAction.
 */
package eu.ralnovik.android.recurring

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.extensions2.formatMoney
import app.extensions2.isRuleDueWithin
import app.extensions2.nextOccurrenceDate
import app.extensions2.buildRecurringRuleText
import app.feedback.FeedbackEventBus
import app.googlepay.wallet.GooglePayRequests
import app.preferences.DataStore
import app.ui.text3.TextFactory
import app.ui.text.UiText
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import recurring.topup.askparent.RecurringTopupRecapUiModel

/**
 * State holds a single Step. createInitialState returns the sample-filled default, so the screen
 * can render before the recap has been built.
 */
class RecurringTopupAmountViewModel2(
    val topupRepository: TopupRepository2,
    val constantsRepository: ConstantsRepository2,
    val meRepository: MeRepository2,
    val feedbackManager: FeedbackEventBus,
    val dataStore: DataStore,
    private val localConfig: AppConfig,
) : StateViewModel<RecurringTopupAmountViewModel2.State>() {

    // region Actions
    sealed class Action : StateViewModel.UiEvent {
        data class StrongAuthAction(val url: String) : Action()
        data class CvvRequest(val cardName: String) : Action()
        data class SuccessAction(val childId: String) : Action()
        data class Error(val model: TopupResult) : Action()
        data class TimerTopupAction(val recurringPaymentTopupId: String, val childId: String) : Action()
        data object GPayAction : Action()
        data class AddCard(
            val recurringPaymentInput: RecurringPaymentInput,
            val amount: Double,
            val childId: String,
            val rule: String?
        ) : Action()
    }
    // endregion

    // The default step shows sample data until the real recap is loaded
    data class State(
        val step: Step = Step.Screen(
            RecurringTopupRecapUiModel(
                fullName = "Nina Durand",
                avatarUrl = "",
                title = TextFactory.plainText("Argent de poche de Nina"),
                amount = "25€",
                frequency = TextFactory.plainText("Tous les 1er du mois"),
                isGPay = true,
                cardLabel = TextFactory.plainText("Boursorama Banque *4243"),
                authorizationText = UiText.DynamicString("Une autorisation de 25€ va être effectuée. L’argent sera envoyé sur le compte de Nina le 1er Juin.", true),
                allowedCardMethods = "",
                isButtonLoading = false,
            )
        ),
        val successModal: TopupResult? = null,
    )

    /**
     * Screen is the only variant, so every State carries a recap model.
     */
    sealed class Step {
        data class Screen(val uiModel: RecurringTopupRecapUiModel) : Step()
    }

    var selectedDate: String? = null
    /**
     * This is overwritten from topupRepository on each stateFlow emission. It stays null when the
     * repository returns no input.
     */
    var paymentInput: RecurringPaymentInput? = null

    private val initialState = State()

    /**
     * Month names follow the device locale, so the same date prints as "1 June" in English and "1
     * juin" in French.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())

    /**
     * Its value becomes isButtonLoading. A StateFlow does not emit a value equal to its current
     * one, so setting the same value again does not rebuild the recap, while each change reloads
     * all the data.
     */
    val stateFlow = MutableStateFlow(false)

    init {
        // Collection runs in viewModelScope and ends when the view model is cleared. The first run
        // uses the initial false.
        stateFlow.onEach { enabled ->
            paymentInput = topupRepository.getRecurringPaymentInput()
            val user = meRepository.getMe()
            val constants = constantsRepository.fetchConstants(true)
            val recurringMoneyRule = paymentInput.buildRecurringRuleText()

            // With no payment input the block is skipped, and the state keeps its sample default.
            paymentInput?.let { recurringPaymentInput ->
                val child = meRepository.nonParentMemberships.find { it.member?.id == recurringPaymentInput.childId }
                val card = user?.topupCards?.find { it.id == recurringPaymentInput.topupCardId }
                // The card id also marks wallet payments: "google_pay" or "apple_pay" skip the
                // saved-card lookup.
                val isGpay = recurringPaymentInput.topupCardId == "google_pay"
                val isApplePay = recurringPaymentInput.topupCardId == "apple_pay"
                val amount = Money(recurringPaymentInput.value).formatMoney()
                val childName = child?.member?.profile?.firstName ?: ""
                // The checks run in order: Apple Pay first, then Google Pay, then a saved card's
                // display name. An unknown card id, or a card with no display name, falls back to
                // the add-new-card text.
                val cardName = when {
                    isApplePay -> TextFactory.resourceTextNoArgs(R.string.topup_applepay_payment_method)
                    isGpay -> TextFactory.resourceTextNoArgs(R.string.topup_gpay_payment_method)
                    card != null -> card.displayName()?.let { TextFactory.plainText(it) }
                    else -> null
                } ?: TextFactory.resourceTextNoArgs(R.string.topup_add_new_card_cta)

                val rule = recurringPaymentInput.rule
                val recurrence = DateUtils.parseRecurrenceRule(rule)
                // The two parts of the parsed rule feed nextOccurrenceDate. The resulting date is
                // formatted with dateFormat for the authorization text.
                val nextDate = nextOccurrenceDate(recurrence.first, recurrence.second, 1)
                val nextRecurringString = dateFormat.format(nextDate)
                // The whole step is replaced, so any earlier Screen model is discarded. The
                // tokenization spec uses the new checkout key only when the feature flag is
                // exactly true; otherwise, including when constants carry no data, it uses the old
                // key.
                updateState {
                    it.copy(
                        step = Step.Screen(
                            RecurringTopupRecapUiModel(
                                fullName = child?.member?.profile?.displayName() ?: "",
                                avatarUrl = child?.member?.profile?.avatar?.url,
                                title = TextFactory.resourceTextWithArgs(R.string.recurring_topup_recap_title, childName),
                                amount = amount,
                                frequency = recurringMoneyRule,
                                isGPay = isGpay,
                                cardLabel = cardName,
                                isButtonLoading = enabled,
                                allowedCardMethods = GooglePayRequests.createTokenizationSpecification(
                                    if (constants.data?.featureFlags?.checkoutNewPlatform == true) localConfig.runtime.newCheckoutApiKey else localConfig.runtime.oldCheckoutApiKey
                                ).toString(),
                                authorizationText = if (isRuleDueWithin(rule, constants.data?.recurringPaymentsCardAuthDays)) {
                                    // This text is built only when isRuleDueWithin holds for the
                                    // rule and recurringPaymentsCardAuthDays. The amount, child
                                    // name and formatted next date fill its arguments in that
                                    // order.
                                    UiText.ResourceText(
                                        resId = R.string.recurring_topup_recap_authorization,
                                        args = listOf(
                                            UiText.ResourceText.TextArg.DynamicStringArg(amount),
                                            UiText.ResourceText.TextArg.DynamicStringArg(childName),
                                            UiText.ResourceText.TextArg.DynamicStringArg(nextRecurringString),
                                        )
                                    )
                                } else {
                                    null
                                }
                            )
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the same precomputed instance on every call.
     */
    override fun createInitialState(): State {
        return initialState
    }

    /**
     * Every action is forwarded to navigate without filtering.
     */
    fun onAction(action: Action) = navigate(action)
}
