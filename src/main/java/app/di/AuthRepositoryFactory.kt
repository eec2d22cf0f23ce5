/*
 * Builds a RemoteAtmDataSource for Koin, taking its one dependency from the scope; resolution
 * fails if that type is unregistered.
 */
package app.di

import app.atm.RemoteAtmDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthRepositoryFactory : Function2<Scope, ParametersHolder, RemoteAtmDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteAtmDataSource {
        return RemoteAtmDataSource(scope.get())
    }
}
