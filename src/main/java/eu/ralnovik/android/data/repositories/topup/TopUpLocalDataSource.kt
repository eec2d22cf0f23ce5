/*
 * Groups three in-memory timed caches for top-up data: the card list, which is built with a 30000L
 * lifetime, and the recurring-payment and top-up inputs, which use TimedCache's default.
 */
package eu.ralnovik.android.data.repositories.topup

import app.storage.TimedCache
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.models.topup.TopupInput

class TopUpLocalDataSource() {

    val timedCache = TimedCache<List<TopUpCard>>(30000L)

    val topUpCache: TimedCache<RecurringPaymentInput> = TimedCache()

    val cardCache: TimedCache<TopupInput> = TimedCache()
}
