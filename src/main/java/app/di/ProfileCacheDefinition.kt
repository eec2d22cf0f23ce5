/*
 * Supplies a ProfileCache to Koin, created with no constructor arguments and no lookups in the
 * scope.
 */
package app.di

import profile.ProfileCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileCacheDefinition : Function2<Scope, ParametersHolder, ProfileCache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileCache {
        return ProfileCache()
    }

}
