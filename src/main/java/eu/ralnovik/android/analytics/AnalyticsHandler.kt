package eu.ralnovik.android.analytics

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker

/** Tracks the KYC information sheet's events for the deep-link navigator. */
class AnalyticsHandler(private val analyticsTracker: AnalyticsTracker) {

    fun trackKycModalCtaClicked() {
        analyticsTracker.logEvent(AnalyticsEvent("kyc_modal_cta_clicked"))
    }
}
