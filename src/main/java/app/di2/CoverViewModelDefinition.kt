package app.di2

import app.analytics.AnalyticsTracker
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.profile.cover.CoverViewModel
import profile.ProfileRepository
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

/**
 * Resolves profile repository, feedback bus and tracker in constructor order; a mismatched cast
 * throws ClassCastException.
 */
object CoverViewModelDefinition: Function2<d_2, a_2, CoverViewModel> {
    override fun invoke(p1: d_2, p2: a_2): CoverViewModel {
        return CoverViewModel(
            p1.get<ProfileRepository>() as ProfileRepository,
        p1.get<FeedbackEventBus>() as FeedbackEventBus,
        p1.get<AnalyticsTracker>() as AnalyticsTracker
        )
    }
}
