package app.di2

import eu.ralnovik.android.home.HomeViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object HomeViewModelDefinition2 : Function2<d_2, a_2, HomeViewModel> {

    override fun invoke(scope: d_2, parameters: a_2): HomeViewModel {
        // Named arguments let this list be reordered freely; each value is still resolved from the
        // scope by the declared parameter type.
        return HomeViewModel(
            transactionRepository = scope.get(),
            meRepository          = scope.get(),
            preferencesStore      = scope.get(),
            vaultRepository       = scope.get(),
            upsellCheckStreamUseCase = scope.get(),
            upsellCheckUseCase    = scope.get(),
            featureRepository     = scope.get(),
            announcementCardStore = scope.get()
        )
    }
}
