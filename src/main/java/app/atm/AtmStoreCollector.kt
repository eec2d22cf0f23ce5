package app.atm

import eu.ralnovik.android.data.models.Atm
import eu.ralnovik.android.data.models.ResponseWrapper

class AtmStoreCollector(
    private val repository: AtmRepository,
) {

    // Stores the received ATM list in the local data source.
    suspend operator fun invoke(response: ResponseWrapper<List<Atm>>) {
        // Null data leaves the previous list in place; an empty list does replace it.
        response.data?.let { repository.localDataSource.atmState.value = it }
    }
}
