package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.feature.FeatureRemoteDataSource
import vz.a_2
import yz.d_2

/**
 * Needs the shared RemoteRequestExecutor from the container.
 */
val FeatureRepositoryDefinition: d_2.(a_2) -> FeatureRemoteDataSource = {
    FeatureRemoteDataSource(a(null, RemoteRequestExecutor::class, null) as RemoteRequestExecutor)
}
