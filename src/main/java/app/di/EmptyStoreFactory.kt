/*
 * Koin definition creating a ConstantsCache with no arguments; it reads nothing from the scope or
 * the parameters.
 */
package app.di

import app.constants.ConstantsCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyStoreFactory : Function2<Scope, ParametersHolder, ConstantsCache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConstantsCache {
        return ConstantsCache()
    }
}
