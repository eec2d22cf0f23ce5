/*
 * Drives the top-up timer screen through two suspend phases that callers run with a current
 * timestamp. runInitialPhase logs a payment analytics event for plain top-ups, waits until at
 * least DELAY_INITIAL after startTime, refreshes user and family data, then sets a Success step.
 * runWaitingPhase sets a Waiting step whose progress is the elapsed share of DELAY_PARENT, waits
 * DELAY_INTERVAL, then emits Dismiss. Texts are chosen by whether the type is recurring and
 * whether the user cannot manage the family. Dismiss travels through a non-replaying shared flow
 * that is exposed as LiveData.
 */
package app.timer

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.di2.StateViewModel
import app.extensions2.canManageFamily
import domain.valuecheck.ValueCheckRepositoryHolder
import domain.valuecheck.ValueCheckUseCase
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class TimerViewModel(
    val topupUseCase: ValueCheckUseCase,
    val recurringTopupUseCase: ValueCheckRepositoryHolder,
    private val meRepository: MeRepository2,
    val analyticsManager: AnalyticsTracker,
    val type: TopupType
) : StateViewModel<TimerState>() {
    /**
     * A default TimerState, which starts in Waiting at 0 with the teen texts, returned as the
     * initial state.
     */
    private val timerState = TimerState()

    companion object {
        // Durations in milliseconds: 20 s for the full waiting bar, 4 s for the minimum initial
        // wait, and 1 s before dismissing.
        private const val DELAY_PARENT = 20000L
        private const val DELAY_INITIAL = 4000L
        private const val DELAY_INTERVAL = 1000L
    }

    /**
     * Set at construction; both phases measure elapsed time from this value, so reassigning it
     * shifts the initial wait and the progress bar.
     */
    var startTime = System.currentTimeMillis()
    /**
     * True only when a user is present and cannot manage the family, so a missing user counts as
     * not a teen.
     */
    private val isTeen = meRepository.getMe().let { it != null && !it.canManageFamily() }
    /**
     * First name of the non-parent membership whose member id equals the top-up's childId; null
     * when none matches.
     */
    private val teenName = meRepository.nonParentMemberships.find {
        it.member?.id == type.childId
    }?.member?.profile?.firstName
    /**
     * The one extra buffer slot lets a Dismiss emit finish without suspending, and replay 0 keeps
     * new observers from receiving an old Dismiss.
     */
    internal val eventFlow = MutableSharedFlow<TimerEvent>(replay = 0, extraBufferCapacity = 1)
    val timerEvents = eventFlow.asLiveData()

    sealed class TimerEvent {
        data object Dismiss : TimerEvent()
    }

    override fun createInitialState(): TimerState = timerState

    suspend fun runInitialPhase(timestamp: Long) {
        val canManage = meRepository.canManageFamily()
        if (type is TopupType.Topup) {
            // A missing payment method is logged as Card.
            val method = type.paymentMethod ?: AnalyticsEvent.PaymentMethodEvent.PaymentMethod.Card
            // Users who can manage the family log the event with its origin, and everyone else
            // logs it without one.
            val event = if (canManage) {
                AnalyticsEvent.PaymentMethodEvent(
                    meanOfPayment = method,
                    value = type.amount,
                    origin = type.origin
                )
            } else {
                AnalyticsEvent.PaymentMethodWithoutOrigin(
                    meanOfPayment = method,
                    value = type.amount
                )
            }
            analyticsManager.logEvent(event)
        }

        // Example: startTime 1000 and timestamp 2500 give a wait of 2500 ms, so the phase ends
        // 4000 ms after start; a timestamp of 5000 or later skips the wait.
        val callbackDelay = (startTime + DELAY_INITIAL) - timestamp
        if (timestamp < startTime + DELAY_INITIAL) delay(callbackDelay)

        refreshMe()

        // Recurring top-ups always use the recurring texts and an empty name if none was found;
        // plain top-ups show teens the teen texts without a name and show others the parent texts
        // with the child's name.
        val finalStep = if (type is TopupType.RecurringTopup) {
            TimerState.Step.Success(
                titleResId = R.string.recurring_topup_timer_title_waiting_parent,
                subtitleResId = R.string.recurring_topup_timer_subtitle_waiting_parent,
                teenName = teenName ?: ""
            )
        } else {
            TimerState.Step.Success(
                titleResId = if (isTeen) R.string.topup_timer_title_waiting_teen else R.string.topup_timer_title_waiting_parent,
                subtitleResId = if (isTeen) R.string.topup_timer_subtitle_teen else R.string.topup_timer_subtitle_parent,
                teenName = if (isTeen) null else teenName
            )
        }

        updateState {
            it.copy(step = finalStep)
        }
    }

    suspend fun runWaitingPhase(timestamp: Long) {
        val end = startTime + DELAY_PARENT
        // Example: a timestamp 5000 ms after startTime gives 5000 / 20000 = 0.25, which Waiting
        // turns into progress 25; earlier timestamps clamp to 0 and later ones to 1.
        val progressPercent = ((timestamp - startTime) / (end - startTime).toDouble())
        val clampedProgress = progressPercent.coerceIn(0.0, 1.0).toFloat()
        val nextStep = if (type is TopupType.RecurringTopup) {
            TimerState.Step.Waiting(
                progressPercent = clampedProgress,
                titleResId = R.string.recurring_topup_timer_title_waiting_parent,
                subtitleResId = R.string.recurring_topup_timer_subtitle_waiting_parent,
                teenName = teenName ?: ""
            )
        } else {
            TimerState.Step.Waiting(
                progressPercent = clampedProgress,
                titleResId = if (isTeen) R.string.topup_timer_title_waiting_teen else R.string.topup_timer_title_waiting_parent,
                subtitleResId = if (isTeen) R.string.topup_timer_subtitle_teen else R.string.topup_timer_subtitle_parent,
                teenName = if (isTeen) null else teenName
            )
        }

        updateState {
            it.copy(step = nextStep)
        }

        delay(DELAY_INTERVAL)
        // The emit runs in viewModelScope, so it belongs to the view model's lifetime rather than
        // to the caller's coroutine.
        viewModelScope.launch {
            eventFlow.emit(TimerEvent.Dismiss)
        }
    }

    /**
     * Forces a refresh of the user and then the family through the repository.
     */
    internal suspend fun refreshMe() {
        meRepository.refreshMe(true)
        meRepository.refreshFamily(true)
    }
}
