package app.di2

import banner.GetBannersUseCase
import app.preferences.DataStore
import org.koin.core.qualifier.named
import eu.ralnovik.android.home.HomeViewModel2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object HomeScreenViewModelDefinition : Function2<d_2, a_2, HomeViewModel2> {
    override fun invoke(p1: d_2, p2: a_2): HomeViewModel2 {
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
