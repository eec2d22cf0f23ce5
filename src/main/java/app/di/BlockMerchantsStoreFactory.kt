/*
 * Builds a BlockMerchantsUpdates with no dependencies, so it needs nothing registered in the
 * scope; each invoke constructs a new instance.
 */
package app.di

import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsUpdates
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BlockMerchantsStoreFactory : Function2<Scope, ParametersHolder, BlockMerchantsUpdates> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BlockMerchantsUpdates {
        return BlockMerchantsUpdates()
    }
}
