/*
 * Builds a HomeViewModel for Koin from eight dependencies resolved from the scope and ignores the
 * parameters holder.
 */
package app.di2

import eu.ralnovik.android.home.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeViewModelDefinition2 : Function2<Scope, ParametersHolder, HomeViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // Named arguments tie each get() to its own parameter and infer its type from that
        // parameter, so these lines can be reordered without changing what is resolved.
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
