package app.di2

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Carries refresh requests (a push, a money request, a top-up) from whoever receives them to the
 * screens that observe them.
 */
class FlowRepository {
    private val requests = MutableSharedFlow<RefreshRequest>(extraBufferCapacity = 16)

    /** What a refresh request is about. */
    enum class RefreshType {
        MONEY_REQUEST,
        TOPUP_REQUEST,
        PUSH_NOTIF_SUBSCRIPTION_REFRESH,
        PUSH_NOTIF_KYC_DONE,
        PUSH_NOTIF_TRANSACTION,
        PUSH_NOTIF_BANK_ACCOUNT_REFRESH,
        REFRESH_ACTIVITY_CENTER;

        fun matches(request: RefreshRequest): Boolean = request.type == this
    }

    /** One refresh request; [extras] carries what goes with it, such as a transaction "id". */
    class RefreshRequest(val type: RefreshType, data: Bundle = Bundle()) {
        val extras: Bundle = data
    }

    /** Sends the request to every observer; it is dropped when no one observes. */
    fun refresh(refreshRequest: RefreshRequest) {
        handleRefreshRequest(refreshRequest)
    }

    fun handleRefreshRequest(request: RefreshRequest) {
        requests.tryEmit(request)
    }

    /** Runs [action] for each request that [predicate] accepts, until the caller is cancelled. */
    suspend fun observe(predicate: (RefreshRequest) -> Boolean, action: (RefreshRequest) -> Unit) {
        requests.collect(FilteredCollector(predicate, action))
    }

    suspend fun refresh(predicate: (RefreshRequest) -> Boolean, action: (RefreshRequest) -> Unit) =
        observe(predicate, action)

    /**
     * Forwards a refresh request to the action only when the predicate accepts it; rejected
     * requests are dropped silently.
     */
    class FilteredCollector(
        private val predicate: (RefreshRequest) -> Boolean,
        private val action: (RefreshRequest) -> Unit,
    ) : FlowCollector<RefreshRequest> {
        override suspend fun emit(value: RefreshRequest) {
            if (predicate(value)) action(value)
        }
    }

    /**
     * Passes every collected refresh request straight to the repository, with no filtering.
     */
    class ChangeEmitter(private val repository: FlowRepository) : FlowCollector<RefreshRequest> {
        override suspend fun emit(value: RefreshRequest) {
            repository.handleRefreshRequest(value)
        }
    }
}
