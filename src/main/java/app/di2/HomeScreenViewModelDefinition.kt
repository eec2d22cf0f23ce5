/*
 * Builds a HomeViewModel2 for Koin from eleven dependencies resolved from the scope, two of them
 * with explicit type arguments; parameters passed by the caller are not read.
 */
package app.di2

import banner.GetBannersUseCase
import app.preferences.DataStore
import org.koin.core.qualifier.named
import eu.ralnovik.android.home.HomeViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeScreenViewModelDefinition : Function2<Scope, ParametersHolder, HomeViewModel2> {
    /**
     * The DataStore argument is looked up under the "LorviNia" qualifier, so the scope needs a
     * DataStore definition registered under that name, not an unqualified one.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): HomeViewModel2 {
        // All eleven arguments are positional, so their order must match the HomeViewModel2
        // constructor exactly.
        return HomeViewModel2(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<GetBannersUseCase>(),
            scope.get<DataStore>(named("LorviNia")),
            scope.get(),
        )
    }
}
