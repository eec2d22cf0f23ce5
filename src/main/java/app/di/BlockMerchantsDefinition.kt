package app.di

import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsLocalDataSource
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsRemoteDataSource
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import vz.a_2
import yz.d_2

/**
 * Both sources are resolved from the container by class with no qualifier, so each must already be
 * registered there or the cast fails.
 */
val BlockMerchantsDefinition: d_2.(a_2) -> BlockedCategoriesRepository = {
    BlockedCategoriesRepository(
        remoteRequestExecutor = a(null, BlockMerchantsRemoteDataSource::class, null) as BlockMerchantsRemoteDataSource,
        authenticationStore = a(null, BlockMerchantsLocalDataSource::class, null) as BlockMerchantsLocalDataSource,
    )
}
