package app.di2

import app.analytics.AnalyticsTracker
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.profile.cover.CoverViewModel
import profile.ProfileRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves profile repository, feedback bus and tracker in constructor order; a mismatched cast
 * throws ClassCastException.
 */
object CoverViewModelDefinition: Function2<Scope, ParametersHolder, CoverViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CoverViewModel {
        return CoverViewModel(
            scope.get<ProfileRepository>() as ProfileRepository,
        scope.get<FeedbackEventBus>() as FeedbackEventBus,
        scope.get<AnalyticsTracker>() as AnalyticsTracker
        )
    }
}
