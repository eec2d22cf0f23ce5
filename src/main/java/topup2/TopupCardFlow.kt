/*
 * Turns a mutable state flow of top-up inputs into a flow of each input's card. Collecting it
 * subscribes to the upstream flow and wraps the downstream collector, so every upstream value is
 * projected to its card before being forwarded.
 */
package topup2

import app.analytics.AnalyticsEvent
import androidx.lifecycle.lifecycleScope
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.models.TopupRequest
import eu.ralnovik.android.topup.AddTopupCardFragment
import app.extensions2.isRuleDueWithin
import app.feedback.DialogContent
import kotlinx.coroutines.launch
import app.timer.RetryPoller
import app.timer.TimerFragment
import app.timer.TopupType
import app.util.DateUtils
import app.util.PriceFormatter
import eu.ralnovik.android.data.models.topup.TopupInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow


class TopupCardFlow(private val upstream: MutableStateFlow<TopupInput?>) : Flow<TopUpCard?> {
    override suspend fun collect(collector: FlowCollector<TopUpCard?>) {
        // A state flow never completes, so this suspends until the collecting coroutine is
        // cancelled.
        upstream.collect(TopupCardCollector(collector))
    }

    private class TopupCardCollector<T>(private val collector: FlowCollector<TopUpCard?>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A null input yields a null card instead of failing.
            val card = (value as TopupInput?)?.card
            collector.emit(card)
        }
    }
}
