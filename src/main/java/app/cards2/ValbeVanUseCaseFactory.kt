/*
 * Builds a BlockMerchantsRefresher for Koin from a BlockedCategoriesRepository and a
 * RefreshUseCase, both resolved from the scope by class. Because the RefreshUseCase is resolved
 * rather than constructed here, its own dependencies come from its own definition.
 */
package app.cards2

import valbevan.refresh.BlockMerchantsRefresher
import valbevan.refresh.RefreshUseCase
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ValbeVanUseCaseFactory : Function2<Scope, ParametersHolder, BlockMerchantsRefresher> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): BlockMerchantsRefresher {
        return BlockMerchantsRefresher(
            scope.get(BlockedCategoriesRepository::class, null, null) as BlockedCategoriesRepository,
            scope.get(RefreshUseCase::class, null, null) as RefreshUseCase
        )
    }
}
