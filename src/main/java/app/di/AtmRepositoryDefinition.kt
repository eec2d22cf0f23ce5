/*
 * Creates an AtmRepository from the remote and local ATM data sources found in the Koin scope.
 */
package app.di

import app.atm.AtmRepository
import app.atm.LocalAtmDataSource
import app.atm.RemoteAtmDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AtmRepositoryDefinition : Function2<Scope, ParametersHolder, AtmRepository> {
    /**
     * If either data source has no definition the scope can reach, Koin's get throws and no
     * repository is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AtmRepository {
        return AtmRepository(
            scope.get<RemoteAtmDataSource>(),
            scope.get<LocalAtmDataSource>()
        )
    }

}
