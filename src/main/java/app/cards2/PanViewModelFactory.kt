/*
 * Builds an UpsellCheckStreamUseCase for Koin around the GetAvailableFeaturesUseCase resolved from
 * the scope, with no qualifier. The ParametersHolder argument is not used.
 */
package app.cards2

import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PanViewModelFactory : Function2<Scope, ParametersHolder, UpsellCheckStreamUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UpsellCheckStreamUseCase {
        return UpsellCheckStreamUseCase(
            scope.get(GetAvailableFeaturesUseCase::class, null, null) as GetAvailableFeaturesUseCase
        )
    }
}
