/*
 * Koin factory function that builds the settings recap view model from the repository and
 * analytics tracker in the given scope; the passed parameters are not read.
 */
package app.di2

import app.analytics.AnalyticsTracker
import eu.ralnovik.android.data.repositories.me.MeRepository2
import settings.recap.SettingsRecapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MeViewModelInitializer : (Scope, ParametersHolder) -> SettingsRecapViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SettingsRecapViewModel =
        SettingsRecapViewModel(
            scope.get<MeRepository2>(),
            scope.get<AnalyticsTracker>(),
        )
}
