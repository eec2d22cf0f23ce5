package address.fetch

import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.flow.FlowCollector

// Emits the first address of the response, or an empty one, together with the response's errors.
internal suspend fun FlowCollector<ResponseWrapper<Address>>.emitAddress(fetcher: AddressFetcher) {
    // The current accountId and refreshing flag are read at call time, so they must be set before
    // loading starts.
    val result = fetcher.meRepository.remoteDataSource.placeAutocomplete(fetcher.accountId,
        fetcher.refreshing)
    // A null or empty result never yields a null address; the errors travel alongside.
    emit(ResponseWrapper(
        result.data?.firstOrNull() ?: Address(),
        result.errors
    ))
}
