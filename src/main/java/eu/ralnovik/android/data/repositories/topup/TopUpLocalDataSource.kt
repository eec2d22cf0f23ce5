package eu.ralnovik.android.data.repositories.topup

import app.storage.TimedCache

class TopUpLocalDataSource() {

    /**
     * Only this cache passes a lifetime (30000); the others use TimedCache's default.
     */
    val timedCache = TimedCache<Long?>(30000L)

    val topUpCache: TimedCache<Topups> = TimedCache()

    val cardCache: TimedCache<Cards> = TimedCache()
}
