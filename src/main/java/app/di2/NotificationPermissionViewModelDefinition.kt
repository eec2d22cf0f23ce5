package app.di2

import app.analytics.AnalyticsTracker
import app.notification.NotificationPermissionViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

/**
 * Builds a NotificationPermissionViewModel from two scope dependencies. Params is unused.
 */
object NotificationPermissionViewModelDefinition : Function2<d_2, a_2, NotificationPermissionViewModel> {
    override fun invoke(scope: d_2, params: a_2): NotificationPermissionViewModel {
        return NotificationPermissionViewModel(
            meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2,
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker
        )
    }
}
