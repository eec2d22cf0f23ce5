/*
 * Abstract view model for the top-up flow that holds a ViewState, sends top-up events as
 * navigation, and stores recurring top-up settings through the top-up repository. Creating it logs
 * a screen view. submitTopup either launches a submission coroutine or navigates to the recurring
 * scheduling step. scheduleTimerTopup records the amount limits and rewrites the saved TopupInput
 * as recurring, with a rule built from those limits.
 */
package topup2

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.di2.StateViewModel
import app.feedback.FeedbackEventBus
import app.preferences.DataStore
import app.ui.text.UiText
import app.util.DateUtils
import eu.ralnovik.android.data.models.topup.TopupInput
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class TopupViewModel (
    val topupRepository: TopupRepository2,
    val meRepository: MeRepository2,
    val analyticsManager: AnalyticsTracker,
    val feedbackManager: FeedbackEventBus,
    val dataStore: DataStore,
) : StateViewModel<TopupViewModel.ViewState>() {

    /**
     * Both limits are set by scheduleTimerTopup before its coroutine reads them, and are zero
     * until then.
     */
    private var minAmount: Int = 0
    private var maxAmount: Int = 0

    var pendingChildId: String? = null

    /**
     * This state is created once per instance, so createInitialState returns the same object on
     * each call.
     */
    private val initialState: ViewState = ViewState()

    init {
        analyticsManager.logEvent(AnalyticsEvent.ScreenViewed)
    }

    override fun createInitialState(): ViewState {
        return initialState
    }

    val stateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Alias for navigate that lets callers send any UiEvent.
     */
    fun emit(event: UiEvent) = navigate(event)

    data class ViewState(
        val step: Step? = null,
        val snackBarMsg: UiText? = null,
        val snackBarDismiss: () -> Unit = {},
        val onBack: () -> Unit = {}
    )

    sealed class Step {
        data class ScreenStep(val uiModel: TopupRecapUiModel) : Step()
    }

    sealed class TopupEvent : StateViewModel.UiEvent {

        data class AddCardEvent(
            val amount: Double,
            val childId: String,
            val reason: String,
            val rule: String?
        ) : TopupEvent()

        data class CvvEvent(
            val cardName: String,
            val reason: String
        ) : TopupEvent()

        data class NextScreenEvent(
            val childId: String,
            val isRecurring: Boolean
        ) : TopupEvent()

        data object OpenGooglePayEvent : TopupEvent()

        data object ScheduleRecurringEvent : TopupEvent()

        data class TimerTopupEvent(
            val lastPaymentId: String,
            val childId: String?,
            val amount: Double,
            val paymentMethod: AnalyticsEvent.PaymentMethodEvent.PaymentMethod,
        ) : TopupEvent()

        data class StrongAuthEvent(
            val url: String
        ) : TopupEvent()

        data class CardOrderEvent(
            val childId: String
        ) : TopupEvent()
    }

    open fun submitTopup(topupInput: TopupInput) {

        // Recurring input is submitted in viewModelScope, so that work is cancelled along with the
        // view model; any other input sends the user to the scheduling step instead.
        if(topupInput.isRecurring) {
            viewModelScope.launch { submitPaymentInputCoroutines(topupInput) }
        } else {
            navigate(TopupEvent.ScheduleRecurringEvent)
        }
    }

    open fun scheduleTimerTopup(maxAmount: Int, minAmount: Int) {
        analyticsManager.logEvent(AnalyticsEvent.TopupStarted)

        this.minAmount = minAmount
        this.maxAmount = maxAmount


        // The coroutine reads the fields set above rather than the parameters, so a later call may
        // change them before this coroutine uses them.
        viewModelScope.launch {
            // If there is no stored input, the coroutine ends and nothing is saved.
            val topupInput: TopupInput = topupRepository.getTopupInput() ?: return@launch

            // Only isRecurring and rule change; every other field of the stored input is
            // kept.
            val topupInputCopy = topupInput.copy(
                isRecurring = true,
                rule = DateUtils.buildRecurrenceRule(this@TopupViewModel.maxAmount, this@TopupViewModel.minAmount)
            )

            // Overwrites the stored input with the recurring copy.
            topupRepository.saveTopupInput(topupInputCopy)
        }
    }
}
