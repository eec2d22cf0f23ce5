package app.cards2

import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckUseCase
import vz.a_2
import yz.d_2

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
            scope.a(null, GetAvailableFeaturesUseCase::class, null) as GetAvailableFeaturesUseCase
        )
    }
}
