/*
 * The presenter runs a Google Pay top-up. On creation it works out the amount, child and rule for
 * the given Input and stores them in requiredInfos. It also listens for card validation results
 * from the validation service. Each successful token is sent down one of four payment paths,
 * chosen by Input, and each path calls a repository. A response that carries a secure form URL
 * becomes a Show3DS effect whose callbacks end in Success or Error; otherwise Success is sent at
 * once.
 */
package eu.ralnovik.android.topup.gpay

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.TopupRequest
import eu.ralnovik.android.data.models.topup.TopupInput
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.CardValidationService
import eu.ralnovik.android.topup.gpay.TopupGPayActivity.Input
import app.extensions2.extractErrorMessage
import app.extensions2.isRuleDueWithin
import app.googlepay.wallet.GooglePayClient
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.cards.toTextFactory
import app.timer.TopupType
import app.ui.text.UiText
import com.checkout.tokenization.model.TokenDetails
import app.di2.StateViewModel

/**
 * The view state is always Unit, so every outcome reaches the view as a one-shot TopupEffect event
 * sent through sendEvent.
 */
class TopupGPayPresenter(
    val topupRepository: TopupRepository2,
    private val paymentRepository: MoneyRequestRepository,
    val googlePayManager: GooglePayClient,
    private val analyticsManager: AnalyticsTracker,
    val meRepository: MeRepository2,
    val checkoutManager: CardValidationService,
    private val input: Input,
    val constantsRepository: ConstantsRepository2,
) : StateViewModel<Unit>() {

    override fun createInitialState() = Unit

    /**
     * This stays null until the init coroutine assigns it. For ConfirmRecurringOccurence it stays
     * null for good when the authorization check returns no data.
     */
    var requiredInfos: GPayRequiredInfos? = null

    init {
        // This collects for the whole life of viewModelScope. An Error result becomes an Error
        // effect. A Success result starts exactly one payment call, chosen by input.
        checkoutManager.validationEventsFlow
            .onEach { result ->
                when (result) {
                    is CardValidationService.ValidationResult2.Error<*> -> {
                        handleResult(TopupEffect.Error(result.message.toTextFactory()))
                    }

                    is CardValidationService.ValidationResult2.Success<*> -> {
                        // The Success value must be a TokenDetails, or this cast throws.
                        val token = (result.value as TokenDetails).token

                        when (input) {
                            // The !! throws if the repository holds no top-up input at the moment
                            // the token arrives.
                            Input.InstantTopup -> topupAccount(token, topupRepository.getTopupInput()!!)
                            is Input.ConfirmTopupRequest -> payWithTokenRequest(
                                token,
                                input.topupRequest
                            )

                            is Input.ConfirmRecurringOccurence -> payWithTokenRecurringOccurence(
                                token,
                                input.recurringPaymentTopupId
                            )

                            Input.RecurringTopup -> payWithTokenRecurring(token)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)

        // This runs in its own coroutine, so the code here does not order it against the
        // validation flow above.
        viewModelScope.launch {
            when (input) {
                is Input.ConfirmRecurringOccurence -> {
                    // The authorization check supplies the amount, child and rule for the
                    // occurrence. A missing amount becomes 0.0 and a missing child id becomes "".
                    val result = topupRepository.remoteDataSource.checkRecurringPaymentTopupAuthorized(input.recurringPaymentTopupId)
                    requiredInfos = result.data?.let {
                        GPayRequiredInfos(
                            it.amount?.value ?: .0,
                            it.child?.id ?: "",
                            it.rule
                        )
                    }
                }

                is Input.ConfirmTopupRequest -> {
                    // A one-off request carries no rule. The requester's id is used as the child
                    // id, and "" is used when the requester is missing.
                    requiredInfos = GPayRequiredInfos(
                        input.topupRequest.amount?.value ?: .0,
                        input.topupRequest.requester?.id ?: "",
                        rule = null
                    )
                }

                Input.InstantTopup -> {
                    // The !! throws when no instant top-up input has been stored.
                    val topupInput = topupRepository.getTopupInput()!!
                    requiredInfos =
                        GPayRequiredInfos(topupInput.amount, topupInput.childId, rule = null)
                }

                Input.RecurringTopup -> {
                    // The recurring input supplies its rule as well, and the !! throws when none
                    // is stored.
                    val topupInput = topupRepository.getRecurringPaymentInput()!!
                    requiredInfos =
                        GPayRequiredInfos(topupInput.value, topupInput.childId, topupInput.rule)
                }
            }
        }
    }

    /**
     * The method logs the GPay analytics event first, then charges the token for the stored amount
     * and child. The reason falls back to an empty string. A null or empty errors list counts as
     * success.
     */
    private suspend fun topupAccount(token: String, input: TopupInput) {
        analyticsManager.logEvent2(topupEvent())
        val response = topupRepository.fetchTopupAccount(
            input.amount,
            token, null, null,
            input.childId,
            input.reason.orEmpty(),
            input.rule
        )

        when {
            response.errors.isNullOrEmpty() -> {
                val topupAccount = response.data
                // A missing paymentId gives an empty string, which is still passed on to Success.
                val topupId = topupAccount?.paymentId.orEmpty()
                val secureFormUrl = topupAccount?.secureFormUrl
                // A secure form URL means the card needs a 3DS check. Success is then sent only
                // from the challenge's on3dsSuccess callback.
                if (secureFormUrl != null) {
                    handleResult(
                        show3dsChallenge(
                            topupId,
                            secureFormUrl
                        )
                    )
                } else {
                    handleTopupResult(topupId)
                }
            }

            else -> {
              handleResult(
                    TopupEffect.Error(
                        response.extractErrorMessage().toTextFactory()
                    )
                )
            }
        }
    }

    /**
     * The method accepts the pending top-up request with the Google Pay token instead of a CVV. It
     * branches on the response the same way topupAccount does.
     */
    private suspend fun payWithTokenRequest(token: String, topupRequest: TopupRequest) {
        analyticsManager.logEvent2(topupEvent())
        val result = paymentRepository.acceptTopupRequest(
            topupRequest.id,
            cvv = null,
            paymentToken = token
        )

        when {

            result.errors.isNullOrEmpty() -> {
                val topupAccount = result.data
                val topupId = topupAccount?.paymentId.orEmpty()
                val secureFormUrl = topupAccount?.secureFormUrl
                if (secureFormUrl != null) {
                  handleResult(
                        show3dsChallenge(
                            topupId,
                            secureFormUrl
                        )
                    )
                } else {
                    handleTopupResult(topupId)
                }
            }

            else -> {
              handleResult(
                    TopupEffect.Error(
                        result.extractErrorMessage().toTextFactory()
                    )
                )
            }
        }
    }

    /**
     * This path logs no analytics event. Success uses the occurrence id that was passed in,
     * because the response is read only for its secure form URL.
     */
    private suspend fun payWithTokenRecurringOccurence(token: String, recurringPaymentTopupId: String) {
        val result = topupRepository.remoteDataSource.confirmRecurringPaymentTopupOccurrence(
            recurringPaymentTopupId,
            token,
            cvv = null
        )

        when {

            result.errors.isNullOrEmpty() -> {
                val secureFormUrl = result.data?.secureFormUrl
                if (secureFormUrl != null) {
                  handleResult(
                        show3dsChallenge(
                            recurringPaymentTopupId,
                            secureFormUrl
                        )
                    )
                } else {
                    handleTopupResult(recurringPaymentTopupId)
                }
            }

            else -> {
              handleResult(
                    TopupEffect.Error(
                        result.extractErrorMessage().toTextFactory()
                    )
                )
            }
        }
    }

    private suspend fun payWithTokenRecurring(token: String) {
        val topupInput = topupRepository.getRecurringPaymentInput()!!
        // The notice window defaults to 10 when the constants or their field are missing. For
        // example, with a window of 10, a rule due within it goes to topupRecurringPayment, and
        // any other rule goes to startRecurringTopup.
        val noticeInterval =
            constantsRepository.fetchConstants(forceRefresh = false)
                .data?.recurringPaymentsCardAuthDays
                ?: 10

        // A rule due within the interval is topped up directly, otherwise the recurring setup starts first
        if (isRuleDueWithin(topupInput.rule, noticeInterval)) {
            topupRecurringPayment(topupInput, token)
        } else {
            startRecurringTopup(topupInput, token)
        }
    }

    private suspend fun topupRecurringPayment(input: RecurringPaymentInput, token: String) {
        // The code looks for a recurring payment from the current user to this child, searching
        // the child's incoming payments among the non-parent memberships.
        val incomingRecurringPayment =
            meRepository.getNonParentMemberships()
                .firstOrNull { it.member?.id == input.childId }
                ?.member?.incomingRecurringPayments
                ?.firstOrNull { it.parent?.id == meRepository.getMe()?.id }

        val result =
            if (incomingRecurringPayment == null) {
                // If no such payment exists, a new recurring top-up is sent, and this token pays
                // the first transaction.
                topupRepository.sendTopup(
                    value = input.value,
                    childId = input.childId,
                    rule = input.rule,
                    firstTransactionToken = token
                )
            } else {
                // If one exists, that payment is verified by its id, which becomes an empty string
                // if the id is missing.
                topupRepository.sendTopupVerification(
                    value = input.value,
                    recurringPaymentTopupId = incomingRecurringPayment.id.orEmpty(),
                    rule = input.rule,
                    firstTransactionToken = token
                )
            }

        when {
            result.errors.isNullOrEmpty() -> {
                val topupAccount = result.data
                // The id comes from the response first, then from the existing payment's id, and
                // otherwise is an empty string.
                val topupId = topupAccount?.recurringPaymentTopupId ?: incomingRecurringPayment?.id.orEmpty()
                val secureFormUrl = topupAccount?.secureFormUrl
                if (secureFormUrl != null) {
                  handleResult(
                        show3dsChallenge(
                            topupId,
                            secureFormUrl
                        )
                    )
                } else {
                    handleTopupResult(topupId)
                }
            }

            else -> {
              handleResult(
                    TopupEffect.Error(
                        result.extractErrorMessage().toTextFactory()
                    )
                )
            }
        }
    }

    /**
     * This path only registers the card through addTopupCard. Both success routes report the child
     * id instead of a payment id.
     */
    private suspend fun startRecurringTopup(input: RecurringPaymentInput, token: String) {

        val result = topupRepository.remoteDataSource.addTopupCard(token)

        when {
            result.errors.isNullOrEmpty() -> {
                val topupAccount = result.data
                val secureFormUrl = topupAccount?.secureFormUrl
                if (secureFormUrl != null) {
                  handleResult(
                        TopupEffect.Show3DS(
                            secureUrl = secureFormUrl,
                            on3dsSuccess = {
                                handleResult(TopupEffect.Success(input.childId))
                            },
                            on3dsFailure = ::handle3dsFailure,
                            on3dsCancelled = ::handle3dsFailure,
                        )
                    )
                } else {
                    // Success is sent from a new coroutine in viewModelScope, the same way
                    // handleTopupResult sends it.
                    viewModelScope.launch {
                        handleResult(TopupEffect.Success(input.childId))
                    }
                }
            }

            else -> {
              handleResult(
                    TopupEffect.Error(
                        result.extractErrorMessage().toTextFactory()
                    )
                )
            }
        }
    }

    /**
     * Every effect goes through this single function to the view's event channel.
     */
    private fun handleResult(effect: TopupEffect) = sendEvent(effect)

    /**
     * The work is handed to LoadGPayPaymentData, with this presenter passed in.
     */
    suspend fun loadGPaymentData() = LoadGPayPaymentData(this).run()

    private fun topupEvent() =
        AnalyticsEvent.TopupEvent(AnalyticsEvent.TopupEvent.PaymentMethod.GPAY)

    /**
     * Both 3DS failure and cancellation end here and show the same fixed English message.
     */
    fun handle3dsFailure() {
        viewModelScope.launch {
            handleResult(TopupEffect.Error("An error occurred".toTextFactory()))
        }
    }

    /**
     * Both branches send Success with the given id. The trailing let turns the when into an
     * expression, so the compiler makes sure every Input case is handled.
     */
    private fun handleTopupResult(topupId: String) {
        when (input) {
            Input.InstantTopup,
            is Input.ConfirmTopupRequest -> {
                viewModelScope.launch {
                    handleResult(TopupEffect.Success(topupId))
                }
            }

            Input.RecurringTopup,
            is Input.ConfirmRecurringOccurence -> {
                viewModelScope.launch {
                    handleResult(TopupEffect.Success(topupId))
                }
            }
        }.let {
            /* do nothing */
        }
    }

    /**
     * The callbacks capture topupId, so a passed challenge finishes through handleTopupResult with
     * the same id the payment produced.
     */
    private fun show3dsChallenge(topupId: String, secureUrl: String): TopupEffect.Show3DS {
        return TopupEffect.Show3DS(
            secureUrl = secureUrl,
            on3dsSuccess = {
                handleTopupResult(topupId)
            },
            on3dsFailure = ::handle3dsFailure,
            on3dsCancelled = ::handle3dsFailure,
        )
    }

    /**
     * The view consumes these as one-shot events, and the Show3DS and ShowTimer effects carry
     * callbacks for the view to invoke.
     */
    sealed class TopupEffect : StateViewModel.UiEvent {
        data class Error(val error: UiText) : TopupEffect()
        data class Show3DS(
            val secureUrl: String,
            val on3dsSuccess: () -> Unit,
            val on3dsFailure: () -> Unit,
            val on3dsCancelled: () -> Unit,
        ) : TopupEffect()

        data class ShowGPay(
            val task: Task<PaymentData>
        ) : TopupEffect()

        data class ShowTimer(
            val timerType: TopupType,
            val onDismiss: () -> Unit,
        ) : TopupEffect()

        data class Success(
            val childId: String
        ) : TopupEffect()
    }

    /**
     * Missing source data shows up here as an amount of 0.0 or a child id of "". The rule is null
     * for one-off top-ups.
     */
    data class GPayRequiredInfos(
        val amount: Double,
        val childId: String,
        val rule: String?,
    )
}
