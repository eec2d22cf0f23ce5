/*
 * Supplies Koin with a definition that creates a CoverViewModel from scope-resolved dependencies
 * alone, so any injection parameters are ignored.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.profile.cover.CoverViewModel
import profile.ProfileRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves profile repository, feedback bus and tracker in constructor order.
 */
object CoverViewModelDefinition: Function2<Scope, ParametersHolder, CoverViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CoverViewModel {
        // Each lookup throws if its type has no registration, so all three must be declared for
        // this scope.
        return CoverViewModel(
            scope.get<ProfileRepository>(),
        scope.get<FeedbackEventBus>(),
        scope.get<AnalyticsTracker>()
        )
    }
}
