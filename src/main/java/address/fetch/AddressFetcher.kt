/*
 * Loads one account's address: loadAddress stores the account id and clears the refresh flag, then
 * hands both callbacks to collectSafely. The flow from addressFetch reads those fields through
 * emitAddress, so they must be set before collection starts.
 */
package address.fetch

import app.network3.BaseAddressFetcher
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.flow

class AddressFetcher(
    internal val meRepository: MeRepository2,
) : BaseAddressFetcher<ResponseWrapper<Address>>() {
    internal var refreshing = false
    internal var accountId: String = ""
    suspend fun loadAddress(accountId: String, onSuccess: (state: ResponseWrapper<Address>) -> Unit, onError: (e: Exception) -> Unit) {
        this.accountId = accountId
        refreshing = false

        collectSafely(onSuccess, onError)
    }

    override suspend fun addressFetch() = flow { emitAddress(this@AddressFetcher) }
}
