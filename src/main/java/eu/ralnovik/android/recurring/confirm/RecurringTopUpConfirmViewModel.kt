/*
 * Builds the confirmation screen for one recurring top-up, identified by recurringPaymentTopupId,
 * as a single state stream. Each change to the user or family events re-runs the remote
 * authorization check. The check's result is merged with the user's card choice into a
 * RecurringPaymentInput, and then with the user, family and isAuthorizing flag into either an
 * Expired or a Data state. selectedCardState and isAuthorizing are public mutable flows, so any
 * write to them rebuilds the state. The screen stays in Loading until the first combined emission.
 */
package eu.ralnovik.android.recurring.confirm

import androidx.lifecycle.viewModelScope
import app.avatar2.FileInfo
import app.avatar2.Size2
import app.config.AppConfig
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent
import app.extensions2.buildRecurringRuleText
import app.recurring.topup.LoadLatestTopUpCard
import app.extensions2.findMemberById
import app.extensions2.isInConfirmationWindow
import app.feedback.FeedbackEventBus
import app.googlepay.wallet.GooglePayRequests
import app.ui.text.UiText.ResourceText
import app.ui.text.UiText.ResourceText.TextArg
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import app.util.DateUtils
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RecurringTopUpConfirmViewModel(
    val topupRepository: TopupRepository2,
    val meRepository: MeRepository2,
    constantsRepository: ConstantsRepository2,
    val recurringPaymentTopupId: String,
    val feedbackManager: FeedbackEventBus,
    val localConfig: AppConfig,
) :
    StateViewModel<RecurringTopUpConfirmViewModel.RecurringConfirmState>() {


    /**
     * Loading is the only state the screen shows before the combined flow first emits.
     */
    private val loadingState: RecurringConfirmState = RecurringConfirmState.Loading

    /**
     * Formats as the day number followed by the full month name, using the default locale read
     * when the ViewModel is built.
     */
    private val dateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())
    /**
     * Null means the user has not picked a card, so the recurring payment's stored card is used
     * instead.
     */
    val selectedCardState = MutableStateFlow<String?>(null)
    /**
     * Passed to the Data state as isButtonLoading, so toggling it rebuilds the state with the
     * validate button's loading flag changed.
     */
    val isAuthorizing = MutableStateFlow(false)

    init {
        val me = meRepository.meEvents
        val family = meRepository.familyEvents
        // combine waits until both me and family have emitted once, then calls the remote check
        // again on each later emission; the result's data can be null.
        val recurringPayment =
            combine(
                me,
                family
            ) { _, _ ->
                topupRepository.remoteDataSource.checkRecurringPaymentTopupAuthorized(recurringPaymentTopupId).data
            }

        // A chosen card id takes priority over the stored one; for example, picking "google_pay"
        // yields topupCardId "google_pay" even when the payment has a saved card. A null payment
        // gives value 0.0, an empty child id and an empty rule.
        val recurringPaymentInput: Flow<RecurringPaymentInput> =
            combine(
                selectedCardState,
                recurringPayment,
            )
            { cardId, rp ->
                RecurringPaymentInput(
                    value = rp?.amount?.value ?: 0.0,
                    topupCardId = cardId ?: rp?.topupCard?.id,
                    childId = rp?.child?.id.orEmpty(),
                    rule = rp?.rule ?: "",
                )
            }

        combine(
            me,
            family,
            recurringPayment,
            isAuthorizing,
            recurringPaymentInput
        ) { user, f, rp, authorizing, input ->
            val member = f?.let { it.findMemberById(rp?.child?.id.orEmpty()) }
            // Constants are fetched again on every emission of the five combined flows.
            val constants = constantsRepository.fetchConstants(false).data
            // A missing payment is treated the same as one outside its confirmation window, so it
            // leads to Expired.
            val validPayment =
                if (rp != null){
                    rp.isInConfirmationWindow()
                }else{
                    false
                }
            val firstName = member?.profile?.firstName.orEmpty()

            if (!validPayment) {
                updateState {
                    RecurringConfirmState.Expired(
                        ConfirmModel.Expired(
                            avatar = FileInfo(fullName = "", size = Size2.Medium),
                            title = resourceTextWithArgs(
                                R.string.recurring_topup_recap_title,
                                firstName
                            ),
                            subtitle = resourceTextNoArgs(R.string.recurring_topup_confirm_subtitle),
                            nextPaymentLabel = resourceTextWithArgs(
                                R.string.recurring_topup_next_payment_plural,
                                DateUtils.getDaysAgo(rp?.nextPayment).toString()
                            ),
                            onBack = OnBackCallback(this),
                            onValidate = OnBackCallbackAlt(this),
                        )
                    )
                }
                // This return only ends the current emission; a later emission that passes the
                // window check can still produce Data.
                return@combine
            }

            val frequency = buildRecurringRuleText(input.rule, null, null, false)
            // "google_pay" is compared as a card id, which is why it is checked before looking the
            // id up among the user's saved cards.
            val gpay: Boolean = input.topupCardId == "google_pay"
            val selectedCard: TopUpCard? = user?.topupCards?.firstOrNull {
                it.id == input.topupCardId
            }
            // The label falls back to the add-card text in two cases: the id does not match any of
            // the user's cards, or the matched card has no display name.
            val cardText =
                when {
                    gpay -> resourceTextNoArgs(R.string.topup_gpay_payment_method)
                    selectedCard != null -> {
                        selectedCard.displayName()
                            ?.let { plainText(it) }
                            ?: resourceTextNoArgs(R.string.topup_add_new_card_cta)
                    }
                    else -> resourceTextNoArgs(R.string.topup_add_new_card_cta)
                }

            // If the confirmation date is null or cannot be parsed, the current time is used. The
            // check below then compares now plus seven days with now, so no authorization message
            // is shown.
            val date = DateUtils.parseDate(rp?.confirmationDate)
                ?: Date()

            val confirmationDate = dateFormat.format(date)
            // Example: if the confirmation date is ten days from now, the warning date (seven days
            // out) falls before it and the message is built. If it is five days away,
            // authorizationMessage is null.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 7)
            val authMsgDateWarning = calendar.time

            val authMsgAmount = PriceFormatter.formatMoney(
                rp?.amount ?: Money.default(),
            )

            // When the constants are null or the flag is not true, the old checkout key is used.
            val allowedCardsJson =
                GooglePayRequests.createTokenizationSpecification(
                    if (constants?.featureFlags?.checkoutNewPlatform == true)
                        localConfig.runtime.newCheckoutApiKey
                    else
                        localConfig.runtime.oldCheckoutApiKey
                ).toString()


            // The authorization notice is only shown when the confirmation date is more than a week away
            val authorizationMessage =
                if (authMsgDateWarning.before(date)) {
                    ResourceText(
                        resId = R.string.recurring_topup_recap_authorization,
                        args = listOf(
                            TextArg.DynamicStringArg(authMsgAmount),
                            TextArg.DynamicStringArg(firstName),
                            TextArg.DynamicStringArg(confirmationDate)
                        ),
                    )
                } else {
                    null
                }

            // The avatar uses the member's picture URL and display name, both absent when no
            // member was found. The Expired state uses an empty name at medium size instead.
            val avatarInfo = FileInfo(
                label = member?.profile?.avatar?.url,
                fullName = member?.profile?.displayName().orEmpty(),
                size = Size2.XXLarge
            )

            val titleText = resourceTextWithArgs(
                R.string.recurring_topup_recap_title,
                firstName
            )

            updateState {
                RecurringConfirmState.Data(
                    ConfirmModel.Data(
                        avatar = avatarInfo,
                        title = titleText,
                        amount = authMsgAmount,
                        frequency = frequency,
                        isGPay = gpay,
                        cardLabel = cardText,
                        allowedCardMethods = allowedCardsJson,
                        authorizationText = authorizationMessage,
                        isButtonLoading = authorizing,
                        onSelectPaymentMethod = OnSelectTopupCardCallback(this),
                        onBack = OnBackCallbackSecond(this),
                        onValidate = LaunchConfirmAction(this, input)
                    )
                )
            }
        }.launchIn(viewModelScope)

    }


    /**
     * Returns the same Loading instance held in loadingState.
     */
    override fun createInitialState(): RecurringConfirmState {
        return loadingState

    }

    /** After a card was added, the newest card becomes the selected one. */
    fun loadNewCard() {
        viewModelScope.launch { LoadLatestTopUpCard(this@RecurringTopUpConfirmViewModel)() }
    }

    /** A closed card, CVV or Google Pay step gives the validate button back. */
    fun loadingDone() {
        // Because isAuthorizing feeds the combined flow, this write also triggers a fresh Data
        // state.
        isAuthorizing.value = false
    }

    /** The 3-D Secure page's result code (10: the check went through). */
    fun confirmWithIndex(code: Int) {
        // The code is forwarded unchanged to topUpConfirmCoroutine, which runs in viewModelScope
        // and so is cancelled when the ViewModel is cleared.
        viewModelScope.launch { topUpConfirmCoroutine(this@RecurringTopUpConfirmViewModel, code) }
    }

    fun confirmWithCvv(cvv: String) {
        // The CVV is handed to recurringOccurrenceCoroutine in viewModelScope along with this
        // ViewModel.
        viewModelScope.launch { recurringOccurrenceCoroutine(this@RecurringTopUpConfirmViewModel, cvv) }
    }

    /**
     * Data and Expired each wrap the matching ConfirmModel variant, so the UI picks its layout by
     * the state type.
     */
    sealed class RecurringConfirmState {
        data object Loading : RecurringConfirmState()
        data class Data(
            val uiModel: ConfirmModel.Data
        ) : RecurringConfirmState()

        data class Expired(
            val uiModel: ConfirmModel.Expired,
        ) : RecurringConfirmState()
    }


    sealed class RecurringConfirmEvent : UiEvent {
        /**
         * Carries a callback that receives the id of the chosen card.
         */
        data class SelectTopupCard(
            val onCardSelected: (String) -> Unit
        ) : RecurringConfirmEvent()

        data class TimerTopup(
            val recurringPaymentTopupId: String,
            val childId: String
        ) : RecurringConfirmEvent()

        /**
         * Carries the full input along with amount, child id and rule as separate values.
         */
        data class AddCard(
            val input: RecurringPaymentInput,
            val amount: Double,
            val childId: String,
            val rule: String
        ) : RecurringConfirmEvent()

        data class ShowCvv(val displayName: String) : RecurringConfirmEvent()
        data object GPay : RecurringConfirmEvent()
        data class StrongAuth(val url: String) : RecurringConfirmEvent()
        data class Success(val childId: String) : RecurringConfirmEvent()
        data object Back : RecurringConfirmEvent()
    }
}
