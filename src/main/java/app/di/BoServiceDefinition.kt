package app.di

import profile.ProfileLocalDataSource
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import vz.a_2
import yz.d_2

/**
 * Remote and local profile sources are resolved by class alone and cast, so both need
 * registrations.
 */
val BoServiceDefinition: d_2.(a_2) -> ProfileRepository = {
    ProfileRepository(
        remote = a(null, ProfileRemoteDataSource::class, null) as ProfileRemoteDataSource,
        local = a(null, ProfileLocalDataSource::class, null) as ProfileLocalDataSource,
    )
}
