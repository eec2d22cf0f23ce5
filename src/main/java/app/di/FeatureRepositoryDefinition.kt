package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.feature.FeatureRemoteDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Needs the shared RemoteRequestExecutor from the container.
 */
val FeatureRepositoryDefinition: d_2.(a_2) -> FeatureRemoteDataSource = {
    FeatureRemoteDataSource(get<RemoteRequestExecutor>() as RemoteRequestExecutor)
}
