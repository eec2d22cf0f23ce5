package app.di

import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Remote and local profile sources are resolved by class alone and cast, so both need
 * registrations.
 */
val BoServiceDefinition: d_2.(a_2) -> ProfileRepository = {
    ProfileRepository(
        remoteDataSource = get<ProfileRemoteDataSource>() as ProfileRemoteDataSource,
        localDataSource = get<ProfileCache>() as ProfileCache,
    )
}
