/*
 * Builds an UpsellCheckUseCase for Koin around the GetAvailableFeaturesUseCase resolved from the
 * scope by class, unqualified. The ParametersHolder argument is ignored.
 */
package app.cards2

import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardDetailsFactory : Function2<Scope, ParametersHolder, UpsellCheckUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UpsellCheckUseCase {
        return UpsellCheckUseCase(
            scope.get(GetAvailableFeaturesUseCase::class, null, null) as GetAvailableFeaturesUseCase
        )
    }
}
