/*
 * Koin definition for ModirumRepository, whose single dependency comes from scope.get() by
 * inferred type; injection parameters are not read.
 */
package app.di

import eu.ralnovik.android.data.repositories.ModirumRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardRepositoryFactory : Function2<Scope, ParametersHolder, ModirumRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ModirumRepository {
        return ModirumRepository(scope.get())
    }
}
