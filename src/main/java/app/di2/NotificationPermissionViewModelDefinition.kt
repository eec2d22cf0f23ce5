package app.di2

import app.analytics.AnalyticsTracker
import app.notification.NotificationPermissionViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a NotificationPermissionViewModel from two scope dependencies. Params is unused.
 */
object NotificationPermissionViewModelDefinition : Function2<d_2, a_2, NotificationPermissionViewModel> {
    override fun invoke(scope: d_2, params: a_2): NotificationPermissionViewModel {
        return NotificationPermissionViewModel(
            meRepository = scope.get<MeRepository2>() as MeRepository2,
            analyticsManager = scope.get<AnalyticsTracker>() as AnalyticsTracker
        )
    }
}
