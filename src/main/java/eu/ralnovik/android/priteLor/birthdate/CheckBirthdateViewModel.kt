/*
 * Turns a picked date, held as epoch milliseconds, into zero-padded day, month and year strings.
 * These strings and the loading flag are combined into one State for the screen. The state stays
 * null until combine first runs. Its callbacks close the loop: onNewDate writes back into
 * lastBirthdateSelected, and onContinueClick launches ResendOtpLambda.
 */
package eu.ralnovik.android.priteLor.birthdate

import androidx.lifecycle.viewModelScope
import app.di2.NavigationEvents
import app.di2.StateViewModel
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pritelor.birthdate.request.CheckBirthdateRepositoryHolder
import java.util.Calendar
import java.util.TimeZone

class CheckBirthdateViewModel(
    val useCase: CheckBirthdateRepositoryHolder,
    val feedbackManager: FeedbackEventBus,
    val flowNavigator: NavigationEvents,
    val phoneNumber: String
) : StateViewModel<CheckBirthdateViewModel.State?>() {
    val isLoading = MutableStateFlow(false)
    /**
     * The raw milliseconds are kept so the state can reopen the picker on the last chosen date.
     */
    val lastBirthdateSelected = MutableStateFlow<Long?>(null)
    private val day = MutableStateFlow("")
    private val month = MutableStateFlow("")
    private val year = MutableStateFlow("")

    init {
        lastBirthdateSelected.onEach { date ->
            if (date != null) {
                // The zone is fixed, so the shown day can differ from device-local time. For
                // example, 23:30 UTC falls on the next day in GMT+1.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"))
                calendar.timeInMillis = date
                // Day and month are padded with zeros: day 5 shows as "05", month index 0 as "01".
                day.value = calendar[Calendar.DAY_OF_MONTH].toString().padStart(2, '0')
                month.value = (calendar[Calendar.MONTH] + 1).toString().padStart(2, '0')
                year.value = calendar[Calendar.YEAR].toString()
            }
        }.launchIn(viewModelScope)
        // Every input is a StateFlow, so combine emits at once with empty strings, and the first
        // state has the button disabled.
        combine(day, month, year, isLoading) { dayValue, monthValue, yearValue, loading ->
            updateState {
                // The fields read the flows' current values. lastBirthdateSelected is not a
                // combine input, so re-picking a date with the same day, month and year produces
                // no new state.
                State(
                    day = day.value,
                    month = month.value,
                    year = year.value,
                    lastBirthdateSelected = lastBirthdateSelected.value,
                    isLoading = loading,
                    isButtonEnabled = listOf(dayValue, monthValue, yearValue).all {
                        // The strings are only set from a non-null date and are never cleared, so
                        // the button stays enabled once a date is picked.
                        it.isNotEmpty()
                    },
                    onContinueClick = ::onNextButtonClicked,
                    onNewDate = ::onNewDate
                )
            }
        }.launchIn(viewModelScope)
    }

    override fun createInitialState(): State? = null

    private fun onNextButtonClicked() {
        viewModelScope.launch {
            // The coroutine runs in viewModelScope and is cancelled when the view model is
            // cleared.
            ResendOtpLambda(this@CheckBirthdateViewModel)()
        }
    }

    private fun onNewDate(value: Long) {
        lastBirthdateSelected.value = value
    }

    data class State(
        val day: String,
        val month: String,
        val year: String,
        val lastBirthdateSelected: Long?,
        val isLoading: Boolean,
        val isButtonEnabled: Boolean,
        val onContinueClick: () -> Unit,
        val onNewDate: (Long) -> Unit
    )

    sealed class BirthdateResult : StateViewModel.UiEvent {
        data object Failure : BirthdateResult()
        data class Success(val birthdate: Long) : BirthdateResult()
    }
}
