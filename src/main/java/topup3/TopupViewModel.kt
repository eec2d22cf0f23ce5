package topup3

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository2
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.preferences.DataStore
import eu.ralnovik.android.data.models.topup.TopupInput
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import topup2.ProcessTopupCoroutine
import topup2.SubmitTopupCoroutine2
import topup2.ThreeDsResultCoroutine
import topup2.ValidateTopupCoroutine

/**
 * The parent's top-up recap: shows the stored top-up input (amount, card, reason, the recurring
 * option) and pays it with the chosen card or Google Pay.
 */
class TopupViewModel(
    analyticsTracker: AnalyticsTracker,
    feedbackEventBus: FeedbackEventBus,
    val appConfig: AppConfig,
    dataStore: DataStore,
    val constantsRepository: ConstantsRepository2,
    meRepository: MeRepository2,
    topupRepository: TopupRepository2,
) : topup2.TopupViewModel(topupRepository, meRepository, analyticsTracker, feedbackEventBus, dataStore) {

    /** The input the recap was last built from. */
    var topupInput: TopupInput? = null
    var constants: ConstantsEntity? = null
    /** The saved cards are read from the same account as the rest of the recap. */
    val meRepositoryCards: MeRepository2 get() = meRepository

    /** Left null: the schedule is read from the input's rule. */
    var recurringDay: Int? = null
    var recurringMonth: Int? = null

    val viewState: LiveData<ViewState> get() = stateLiveData

    init {
        // Every change of the stored input (the recurring toggle, the schedule) rebuilds the recap.
        topupRepository.localDataSource.cardCache.flow
            .onEach { TopupRecapLoader(this, constantsRepository, appConfig)(it, it?.isRecurring == true) }
            .launchIn(viewModelScope)
        viewModelScope.launch { topupRepository.getTopupInput() }
    }

    fun sendTopup() {
        viewModelScope.launch { ValidateTopupCoroutine(this@TopupViewModel)() }
    }

    fun onCvvEntered(cvv: String, reason: String) {
        viewModelScope.launch { SubmitTopupCoroutine2(this@TopupViewModel, cvv, reason)() }
    }

    /** The 3-D Secure page's result code. */
    fun onOptionSelected(result: Int) {
        viewModelScope.launch { ThreeDsResultCoroutine(this@TopupViewModel, result)(this) }
    }

    /** The Google Pay screen answers 999 with either an error text or the payment's result. */
    fun onScanResult(result: ActivityResult) {
        if (result.resultCode != 999) return
        val error = result.data?.extras?.getString("ARG_RESULT_GPAY_ERROR")
        if (error.isNullOrEmpty()) {
            viewModelScope.launch { ProcessTopupCoroutine(this@TopupViewModel)() }
        } else {
            feedbackManager.offer(DialogContent.Message.ErrorRed(error))
        }
    }

    fun onAddNewCard() {
        viewModelScope.launch {
            val input = topupRepository.getTopupInput() ?: return@launch
            emit(TopupEvent.AddCardEvent(input.amount, input.childId, input.reason ?: "", input.rule))
        }
    }

    /** The scheduler's result: its frequency type and day make the input's recurrence rule. */
    fun onScheduleResult(bundle: Bundle) {
        scheduleTimerTopup(bundle.getInt("type"), bundle.getInt("day"))
    }
}
