package app.di2

import eu.ralnovik.android.home.HomeViewModel
import vz.a_2
import yz.d_2

object HomeViewModelDefinition : Function2<d_2, a_2, HomeViewModel> {

    override fun invoke(scope: d_2, parameters: a_2): HomeViewModel {
        // Named arguments let this list be reordered freely; each value is still resolved from the
        // scope by the declared parameter type.
        return HomeViewModel(
            transactionRepository = scope.a(),
            meRepository          = scope.a(),
            preferencesStore      = scope.a(),
            vaultRepository       = scope.a(),
            upsellCheckStreamUseCase = scope.a(),
            upsellCheckUseCase    = scope.a(),
            featureRepository     = scope.a(),
            announcementCardStore = scope.a()
        )
    }
}
