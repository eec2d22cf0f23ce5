/*
 * Builds a NotificationPermissionViewModel from MeRepository2 and the AnalyticsTracker, both
 * resolved from the Koin scope; caller parameters are not read.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.notification.NotificationPermissionViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationPermissionViewModelDefinition : Function2<Scope, ParametersHolder, NotificationPermissionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationPermissionViewModel {
        // The AnalyticsTracker is handed over as the analyticsManager argument.
        return NotificationPermissionViewModel(
            meRepository = scope.get<MeRepository2>(),
            analyticsManager = scope.get<AnalyticsTracker>()
        )
    }
}
