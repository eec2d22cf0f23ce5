/*
 * Koin definition that creates the FeatureRemoteDataSource that FeatureDefinition resolves, built
 * over RemoteRequestExecutor.
 */
package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.feature.FeatureRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FeatureRepositoryDefinition: Scope.(ParametersHolder) -> FeatureRemoteDataSource = {
    FeatureRemoteDataSource(get<RemoteRequestExecutor>())
}
