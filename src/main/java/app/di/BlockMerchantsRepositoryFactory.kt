/*
 * Koin definition for BlockMerchantsRepository: one constructor argument is resolved from the
 * scope by its declared type, and the parameters holder goes unused.
 */
package app.di

import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BlockMerchantsRepositoryFactory : Function2<Scope, ParametersHolder, BlockMerchantsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BlockMerchantsRepository {
        return BlockMerchantsRepository(scope.get())
    }
}
