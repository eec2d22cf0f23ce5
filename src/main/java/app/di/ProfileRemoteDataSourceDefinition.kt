/*
 * Creates a ProfileRemoteDataSource from the RemoteRequestExecutor resolved in the Koin scope.
 */
package app.di

import app.network.RemoteRequestExecutor
import profile.ProfileRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, ProfileRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProfileRemoteDataSource {
        // The same executor type also feeds the ApiService, CardRepository and TopupRepository
        // definitions in this package.
        return ProfileRemoteDataSource(
            scope.get<RemoteRequestExecutor>()
        )
    }

}
