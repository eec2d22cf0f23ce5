package app.di

import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Remote and local profile sources are resolved by class alone, so both need
 * registrations.
 */
val BoServiceDefinition: Scope.(ParametersHolder) -> ProfileRepository = {
    ProfileRepository(
        remoteDataSource = get<ProfileRemoteDataSource>(),
        localDataSource = get<ProfileCache>(),
    )
}
