package app.di2

import banner.GetBannersUseCase
import app.preferences.DataStore
import org.koin.core.qualifier.named
import eu.ralnovik.android.home.HomeViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeScreenViewModelDefinition : Function2<Scope, ParametersHolder, HomeViewModel2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeViewModel2 {
        // All eleven arguments are positional, so their order must match the HomeViewModel2
        // constructor exactly.
        return HomeViewModel2(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get<GetBannersUseCase>(),
            p1.get<DataStore>(named("LorviNia")),
            p1.get(),
        )
    }
}
