package app.cards2

import valbevan.refresh.RefreshUseCase
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * RefreshUseCase takes its two repositories in this order: blocked categories first, then the user
 * repository.
 */
object BlockMerchantsFactory : Function2<d_2, a_2, RefreshUseCase> {
    override fun invoke(
        scope: d_2,
        params: a_2
    ): RefreshUseCase {
        return RefreshUseCase(
            scope.get(BlockedCategoriesRepository::class, null, null) as BlockedCategoriesRepository,
            scope.get(MeRepository2::class, null, null) as MeRepository2
        )
    }
}
