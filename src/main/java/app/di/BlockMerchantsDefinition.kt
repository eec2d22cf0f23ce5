package app.di

import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsRepository
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsUpdates
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Both sources are resolved from the container by class with no qualifier, so each must already be
 * registered there or the cast fails.
 */
val BlockMerchantsDefinition: d_2.(a_2) -> BlockedCategoriesRepository = {
    BlockedCategoriesRepository(
        remoteDataSource = get<BlockMerchantsRepository>() as BlockMerchantsRepository,
        localDataSource = get<BlockMerchantsUpdates>() as BlockMerchantsUpdates,
    )
}
