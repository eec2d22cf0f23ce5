package app.di

import profile.ProfileCache
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object ProfileCacheDefinition : Function2<d_2, a_2, ProfileCache> {
    override fun invoke(scope: d_2, parameters: a_2): ProfileCache {
        // Needs nothing from the scope, so each invocation builds a fresh ProfileCache.
        return ProfileCache()
    }

}
