package app.cards2

import valbevan.refresh.BlockMerchantsRefresher
import valbevan.refresh.RefreshUseCase
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * BlockMerchantsRefresher takes the blocked categories repository first and the RefreshUseCase
 * second, both resolved from scope.
 */
object ValbeVanUseCaseFactory : Function2<d_2, a_2, BlockMerchantsRefresher> {
    override fun invoke(
        scope: d_2,
        params: a_2
    ): BlockMerchantsRefresher {
        return BlockMerchantsRefresher(
            scope.get(BlockedCategoriesRepository::class, null, null) as BlockedCategoriesRepository,
            scope.get(RefreshUseCase::class, null, null) as RefreshUseCase
        )
    }
}
