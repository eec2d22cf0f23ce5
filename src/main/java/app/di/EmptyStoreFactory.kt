package app.di

import app.constants.ConstantsCache
import params.ParametersHolder
import injection.Scope

/**
 * Needs nothing from the scope; returns a new, empty-constructed cache each time.
 */
object EmptyStoreFactory : Function2<Scope, ParametersHolder, ConstantsCache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConstantsCache {
        return ConstantsCache()
    }
}
