/*
 * Creates a HomeViewModel whose single dependency is the analytics tracker from the scope.
 * Parameters passed by the caller are ignored, and each invoke returns a new instance.
 */
package app.di2

import app.analytics.AnalyticsTracker
import home.HomeViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return HomeViewModel(
            scope.get<AnalyticsTracker>()
        )
    }

    companion object {
        val instance = HomeViewModelDefinition()
    }
}
