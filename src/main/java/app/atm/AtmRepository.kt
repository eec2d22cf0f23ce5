package app.atm

/**
 * Holds both sources, which the collectors use directly.
 */
class AtmRepository(
    val remoteDataSource: RemoteAtmDataSource,
    val localDataSource: LocalAtmDataSource,
)
