/*
 * Builds a RefreshUseCase for Koin from a BlockedCategoriesRepository and a MeRepository2, both
 * resolved from the given scope by class with no qualifier and no parameters. The ParametersHolder
 * argument is never read.
 */
package app.cards2

import valbevan.refresh.RefreshUseCase
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BlockMerchantsFactory : Function2<Scope, ParametersHolder, RefreshUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): RefreshUseCase {
        return RefreshUseCase(
            scope.get(BlockedCategoriesRepository::class, null, null) as BlockedCategoriesRepository,
            scope.get(MeRepository2::class, null, null) as MeRepository2
        )
    }
}
