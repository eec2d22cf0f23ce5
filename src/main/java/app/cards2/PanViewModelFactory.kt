package app.cards2

import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckStreamUseCase
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds UpsellCheckStreamUseCase from the GetAvailableFeaturesUseCase resolved in scope; params
 * are ignored.
 */
object PanViewModelFactory : Function2<d_2, a_2, UpsellCheckStreamUseCase> {
    override fun invoke(
        scope: d_2,
        params: a_2
    ): UpsellCheckStreamUseCase {
        return UpsellCheckStreamUseCase(
            scope.get(GetAvailableFeaturesUseCase::class, null, null) as GetAvailableFeaturesUseCase
        )
    }
}
