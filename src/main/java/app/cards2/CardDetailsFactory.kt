package app.cards2

import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckUseCase
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds UpsellCheckUseCase from the GetAvailableFeaturesUseCase resolved in scope; params are
 * ignored.
 */
object CardDetailsFactory : Function2<d_2, a_2, UpsellCheckUseCase> {
    override fun invoke(
        scope: d_2,
        params: a_2
    ): UpsellCheckUseCase {
        return UpsellCheckUseCase(
            scope.get(GetAvailableFeaturesUseCase::class, null, null) as GetAvailableFeaturesUseCase
        )
    }
}
