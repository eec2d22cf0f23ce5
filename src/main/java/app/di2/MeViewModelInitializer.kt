package app.di2

import app.analytics.AnalyticsTracker
import eu.ralnovik.android.data.repositories.me.MeRepository2
import settings.recap.SettingsRecapViewModel
import vz.a_2
import yz.d_2

/**
 * Builds the settings recap view model from the scope alone; the parameters holder is unused, so
 * no per-call arguments reach it.
 */
internal object MeViewModelInitializer : (d_2, a_2) -> SettingsRecapViewModel {
    override fun invoke(
        scope: d_2,
        parametersHolder: a_2,
    ): SettingsRecapViewModel =
        SettingsRecapViewModel(
            scope.a(null, MeRepository2::class, null),
            scope.a(null, AnalyticsTracker::class, null),
        )
}
