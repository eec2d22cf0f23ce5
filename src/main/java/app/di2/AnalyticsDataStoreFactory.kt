/*
 * Builds an AnalyticsTrackerImpl for Koin. When invoked with a scope and parameters, it resolves
 * five dependencies from the scope and ignores the parameters. It passes each dependency to the
 * tracker's constructor by name and returns the tracker as Any.
 */
package app.di2

import android.content.Context
import app.analytics.AnalyticsTrackerImpl
import app.permission.PermissionChecker
import app.preferences.DataStore
import app.theme.ThemeUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for [AnalyticsTrackerImpl].
 *
 * Uses the data store registered under the `AnalyticsDataStore` qualifier.
 */
internal object AnalyticsDataStoreFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val ctx = scope.get<Context>()
        val meRepository = scope.get<MeRepository2>()
        val permissionChecker = scope.get<PermissionChecker>()
        // The named qualifier means only the DataStore definition registered as AnalyticsDataStore
        // matches this lookup, not an unqualified DataStore.
        val analyticsDataStore = scope.get<DataStore>(named("AnalyticsDataStore"))
        val themeUseCase = scope.get<ThemeUseCase>()
        return AnalyticsTrackerImpl(
            context            = ctx,
            meRepository       = meRepository,
            permissionsManager = permissionChecker,
            dataStore          = analyticsDataStore,
            getThemeUseCase    = themeUseCase
        )
    }
}
