package app.di

import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsUpdates
import params.ParametersHolder
import injection.Scope

/**
 * Has no dependencies; each invocation yields a new, separate updates instance.
 */
object BlockMerchantsStoreFactory : Function2<Scope, ParametersHolder, BlockMerchantsUpdates> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BlockMerchantsUpdates {
        return BlockMerchantsUpdates()
    }
}
