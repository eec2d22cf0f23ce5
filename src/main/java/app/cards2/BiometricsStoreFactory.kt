/*
 * Creates a BiometricsStore backed by the scope's MeRepository2; no definition parameters are
 * read, and the repository is looked up again on every invocation.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BiometricsStoreFactory : Function2<Scope, ParametersHolder, BiometricsStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): BiometricsStore {
        val repo = scope.get<MeRepository2>(MeRepository2::class, null, null)
        return BiometricsStore(repo)
    }
}
