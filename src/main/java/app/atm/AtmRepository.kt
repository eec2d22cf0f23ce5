package app.atm

import eu.ralnovik.android.data.models.Atm
import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * Holds both sources, which the collectors use directly.
 */
class AtmRepository(
    val remoteDataSource: RemoteAtmDataSource,
    val localDataSource: LocalAtmDataSource,
) {

    /**
     * Fetches the ATMs around the location, keeps each received list in the local source, and
     * ends without a value when the request throws.
     */
    fun getAtmsFlow(latitude: Float, longitude: Float): Flow<ResponseWrapper<List<Atm>>> =
        flow { LocationAtmFetcher(remoteDataSource, latitude, longitude)(this) }
            .onEach { AtmStoreCollector(this)(it) }
            .catch { ErrorLogCollector()(this, it) }
}
