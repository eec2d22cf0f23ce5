/*
 * Koin definition that builds a MeRepository from one dependency resolved in the scope by type;
 * parameters go unused.
 */
package app.di

import eu.ralnovik.android.data.repositories.me.MeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MeRepositoryFactory : Function2<Scope, ParametersHolder, MeRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MeRepository {
        return MeRepository(scope.get())
    }
}
