package app.analytics

import android.app.Application
import app.config.AppConfig

interface AnalyticsTracker {
    fun setup(
        application: Application,
        localConfig: AppConfig,
    )

    fun setUserProperty(userProperty: AnalyticsEventWrapper)

    /**
     * A null event is accepted and ignored.
     */
    fun logEvent2(event: AnalyticsEvent?)

    fun track(event: AnalyticsEvent) = logEvent2(event)

    fun logEvent(event: AnalyticsEvent) = logEvent2(event)

    /** The member [memberId] asked, from the card page, to transfer the card's balance. */
    fun trackTransferClicked(memberId: String) =
        logEvent2(AnalyticsEvent("transfer_clicked", mapOf("member_id" to memberId)))
}
