package app.di2

import app.analytics.AnalyticsTracker
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.profile.cover.CoverViewModel
import profile.ProfileRepository
import yz.d_2
import vz.a_2

/**
 * Resolves profile repository, feedback bus and tracker in constructor order; a mismatched cast
 * throws ClassCastException.
 */
object CoverViewModelDefinition: Function2<d_2, a_2, CoverViewModel> {
    override fun invoke(p1: d_2, p2: a_2): CoverViewModel {
        return CoverViewModel(
            p1.a(null, ProfileRepository::class, null) as ProfileRepository,
        p1.a(null, FeedbackEventBus::class, null) as FeedbackEventBus,
        p1.a(null, AnalyticsTracker::class, null) as AnalyticsTracker
        )
    }
}
