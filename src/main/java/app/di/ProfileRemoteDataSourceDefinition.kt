package app.di

import app.network.RemoteRequestExecutor
import profile.ProfileRemoteDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a ProfileRemoteDataSource from the scope; the parameters argument is ignored, so callers
 * cannot override the executor.
 */
object ProfileRemoteDataSourceDefinition : Function2<d_2, a_2, ProfileRemoteDataSource> {
    override fun invoke(
        scope: d_2,
        parameters: a_2
    ): ProfileRemoteDataSource {
        return ProfileRemoteDataSource(
            scope.get<RemoteRequestExecutor>() as RemoteRequestExecutor
        )
    }

}
