package app.di

import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsRepository
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsUpdates
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both sources are resolved from the container by class with no qualifier, so each must already be
 * registered there.
 */
val BlockMerchantsDefinition: Scope.(ParametersHolder) -> BlockedCategoriesRepository = {
    BlockedCategoriesRepository(
        remoteDataSource = get<BlockMerchantsRepository>(),
        localDataSource = get<BlockMerchantsUpdates>(),
    )
}
