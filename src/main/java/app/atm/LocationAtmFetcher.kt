/*
 * Runs the ATM list query for one coordinate pair through the remote source's request executor and
 * emits one wrapped result into the given collector.
 */
package app.atm

import eu.ralnovik.android.data.models.Atm
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.FlowCollector

class LocationAtmFetcher(
    private val repository: RemoteAtmDataSource,
    private val latitude: Float,
    private val longitude: Float,
) {

    // Emits the ATM list, or an empty list together with the errors when the response has errors or no ATMs.
    suspend operator fun invoke(collector: FlowCollector<ResponseWrapper<List<Atm>>>) {

        // The coordinates are sent as query variables named latitude and longitude.
        val request = QueryContainerBuilder().apply {
            putVariable("latitude", latitude)
            putVariable("longitude", longitude)
        }

        val response = repository.networkService.request {
            // A new Retrofit API instance is created on every call from the executor's retrofit.
            repository.networkService.retrofit.create(RemoteAtmDataSource.AtmApi::class.java)
                .fetchAtmList(request)
        }

        val data = response.data?.atms
        // A response that has ATMs but also any errors still yields an empty list, so that data is
        // dropped.
        if (data != null && response.errors.isNullOrEmpty()) {
            collector.emit(ResponseWrapper(data))
        } else {
            collector.emit(ResponseWrapper(emptyList(), response.errors))
        }
    }
}
