package app.di2

import app.analytics.AnalyticsTracker
import eu.ralnovik.android.data.repositories.me.MeRepository2
import settings.recap.SettingsRecapViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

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
            scope.get<MeRepository2>(),
            scope.get<AnalyticsTracker>(),
        )
}
