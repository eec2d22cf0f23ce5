package app.di

import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsLocalDataSource
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsRemoteDataSource
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Both sources are resolved from the container by class with no qualifier, so each must already be
 * registered there or the cast fails.
 */
val BlockMerchantsDefinition: d_2.(a_2) -> BlockedCategoriesRepository = {
    BlockedCategoriesRepository(
        remoteRequestExecutor = get<BlockMerchantsRemoteDataSource>() as BlockMerchantsRemoteDataSource,
        authenticationStore = get<BlockMerchantsLocalDataSource>() as BlockMerchantsLocalDataSource,
    )
}
