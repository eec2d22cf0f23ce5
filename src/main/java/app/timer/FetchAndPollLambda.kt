/*
 * Polls a top-up's payment status once, using the check that matches the top-up kind. A confirmed
 * result moves the owner to its initial phase. Otherwise the owner either times out, once more
 * than 20 seconds have passed since its start time, or hands off to its waiting phase.
 */
package app.timer

import app.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Checks the payment status once, then either finishes, times out or polls again.
 */
public class FetchAndPollLambda(private val owner: TimerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val paymentType: TopupType = owner.type
        val response = when (paymentType) {
            is TopupType.Topup ->
                owner.topupUseCase.checkValue(paymentType.childId, paymentType.paymentId)
            is TopupType.RecurringTopup ->
                owner.recurringTopupUseCase.repository.remoteDataSource.isRecurringPaymentAuthorized(paymentType.recurringPaymentId)
        }
        val errors = response.errors
        // Only an error-free response reads data; null or false data is not confirmation, and
        // errors fall through to the same cutoff.
        if (errors == null || errors.isEmpty()) {
            val now = System.currentTimeMillis()
            if (response.data == true) {
                owner.runInitialPhase(now)
            } else if (now > owner.startTime + 20000L) {
                // Polling gave no confirmation within 20 seconds
                val finalStep = TimerState.Step.Timeout()
                owner.analyticsManager.track(AnalyticsEvent.TopupStatus.TIMEOUT)
                owner.updateState(ApplyBStepLambda(owner, finalStep))
            } else {
                owner.runWaitingPhase(now)
            }
        } else {
            val now = System.currentTimeMillis()
            // The comparison is strict: with startTime 1000, now 21001 times out but 21000 still
            // waits.
            if (now > owner.startTime + 20000L) {
                val finalStep = TimerState.Step.Timeout()
                owner.analyticsManager.track(AnalyticsEvent.TopupStatus.TIMEOUT)
                owner.updateState(ApplyBStepLambda(owner, finalStep))
            } else {
                owner.runWaitingPhase(now)
            }
        }
    }
}
