/*
 * Koin factory function that builds the vault view model by resolving each of its eight
 * dependencies from the given scope; the parameters holder is not read.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import app.preferences.PreferencesStore
import app.vaults.flow.VaultViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VaultsViewModelInitializer : (Scope, ParametersHolder) -> VaultViewModel {
    /**
     * Dependencies are passed by position, so this list must follow the constructor's parameter
     * order; if any type has no definition in the scope, scope.get throws and no view model is
     * built.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): VaultViewModel =
        VaultViewModel(
            scope.get<VaultRepository2>(),
            scope.get<PreferencesStore>(),
            scope.get<MeRepository2>(),
            scope.get<AnalyticsTracker>(),
            scope.get<FeedbackEventBus>(),
            scope.get<ConstantsRepository2>(),
            scope.get<UpsellCheckStreamUseCase>(),
            scope.get<UpsellCheckUseCase>(),
        )
}
