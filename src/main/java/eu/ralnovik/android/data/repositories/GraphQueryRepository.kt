/*
 * Fetches paged transactions and top-ups from a GraphQL endpoint through Retrofit, and keeps the
 * latest merged list of each in a shared flow that replays one value. Each load method reads the
 * end cursor of the cached page set and calls a fetch method, which builds the query variables and
 * unwraps the response. On success the load either replaces the cache or appends the new nodes to
 * the cached Nodes object in place and re-emits it; on failure it sends the errors to errorsFlow.
 * transactionsFlow serves both the child loads and the category loads, so both take their cursors
 * from the same cached value. updateTransaction patches an edited transaction into both caches.
 */
package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.GetTransaction
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.ParentAllTransactionsResponse
import eu.ralnovik.android.data.models.ParentListTopUpsResponse
import eu.ralnovik.android.data.models.ParentTransactionsResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TopUp
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.models.TransactionsByCategoriesResponse
import eu.ralnovik.android.data.models.TransactionsByCategory
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.MutableSharedFlow
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * networkService supplies both the Retrofit instance that creates GraphApi and the request wrapper
 * that every fetch runs through.
 */
class GraphQueryRepository constructor(
    @JvmField val networkService: RemoteRequestExecutor,
) {
    /**
     * Replay 1 makes replayCache index 0 the current state, which both observers and the load
     * methods read. The extra buffer slot lets tryEmit succeed without suspending while that slot
     * is free. Null means nothing is cached, so the next load starts without a cursor.
     */
    @JvmField
    val transactionsFlow: MutableSharedFlow<Nodes<Transaction>?> = MutableSharedFlow(1, 1)
    @JvmField
    val topUpsFlow = MutableSharedFlow<Nodes<TopUp>?>(1, 1)
    @JvmField
    val errorsFlow = MutableSharedFlow<List<NetworkError>?>(1, 1)

    interface GraphApi {
        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Transaction_Transaction")
        suspend fun fetchTransaction(@Body request: QueryContainerBuilder): ResponseWrapper<GetTransaction>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Parent_AllTransactions")
        suspend fun fetchAllTransactions(@Body request: QueryContainerBuilder): ResponseWrapper<ParentAllTransactionsResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Parent_Transactions")
        suspend fun fetchParentTransactions(@Body request: QueryContainerBuilder): ResponseWrapper<ParentTransactionsResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Transaction_TransactionsByCategories")
        suspend fun fetchTransactionsByCategories(@Body request: QueryContainerBuilder): ResponseWrapper<TransactionsByCategoriesResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Parent_TopUpsHistory")
        suspend fun fetchTopUpsHistory(@Body request: QueryContainerBuilder): ResponseWrapper<ParentListTopUpsResponse>
    }

    /**
     * Starts the child list over. After the reset the fetch has no cursor, and on success the
     * first page of size first replaces the cache. On failure the cache stays null and only
     * errorsFlow gets the errors.
     */
    suspend fun loadTransactions(childId: String, first: Int) {
        // Clear the cached page before loading the first one
        transactionsFlow.tryEmit(null)
        val result = fetchChildTransactions(first, childId, null)
        if (result.data == null) {
            errorsFlow.emit(result.errors)
        } else transactionsFlow.emit(result.data)
    }

    /**
     * Appends the next 10 child transactions. Example: 20 nodes are cached with endCursor c20, so
     * the fetch runs after c20. The 10 new nodes are added to the same list, pageInfo is replaced,
     * and the same Nodes instance is emitted again; a SharedFlow delivers it even though the
     * reference is unchanged.
     */
    suspend fun loadMoreTransactions(childId: String) {
        val currentNodes = transactionsFlow.replayCache.getOrNull(0)
        val next = currentNodes?.pageInfo?.endCursor
        val result = fetchChildTransactions(10, childId, next)

        if (result.data == null) {
            errorsFlow.emit(result.errors)
        } else {
            // The cache is read again after the suspending fetch, so the append goes to whatever
            // is cached now.
            val nodes = transactionsFlow.replayCache.getOrNull(0)?.let { allTransaction ->
                allTransaction.nodes.addAll(result.data.nodes)
                allTransaction.pageInfo = result.data.pageInfo
                // With nothing cached, the fetched page itself becomes the cache.
                allTransaction
            } ?: result.data

            transactionsFlow.emit(nodes)
        }
    }

    /**
     * Uses the same append scheme for top-ups, with the page size fixed at 20 by
     * fetchTopUpsHistory.
     */
    suspend fun loadMoreTopUps(userId: String) {
        val currentNodes = topUpsFlow.replayCache.getOrNull(0)
        val next = currentNodes?.pageInfo?.endCursor
        val result = fetchTopUpsHistory(userId, next)

        if (result.data == null) {
            errorsFlow.emit(result.errors)
        } else {
            val nodes = topUpsFlow.replayCache.getOrNull(0)?.let { allTopUps ->
                allTopUps.nodes.addAll(result.data.nodes)
                allTopUps.pageInfo = result.data.pageInfo
                allTopUps
            } ?: result.data

            topUpsFlow.emit(nodes)
        }
    }

    /**
     * Replaces the top-up cache with the first page without clearing it first. Observers keep the
     * old list until the new one arrives, and keep it if the fetch fails.
     */
    suspend fun loadTopUps(parentId: String) {
        val result = fetchTopUpsHistory(parentId, null)
        if (result.data == null) {
            errorsFlow.emit(result.errors)
        } else topUpsFlow.emit(result.data)
    }

    suspend fun loadCategoryTransactions(
        parentId: String,
        category: String?,
        yearMonth: String,
        dayMonth: String,
    ) {
        // A null category is reported as an error instead of being fetched;
        // refreshCategoryTransactions returns silently in the same case.
        if (category == null) {
            errorsFlow.emit(listOf(NetworkError("Category Id is null")))
            return
        }
        // Continues from the cursor of whatever is in transactionsFlow, using the default page
        // size of 20.
        val currentNodes = transactionsFlow.replayCache.getOrNull(0)
        val next = currentNodes?.pageInfo?.endCursor
        val result = fetchParentTransactions(parentId, category, yearMonth, dayMonth, next)
        if (result.data == null) {
            errorsFlow.emit(result.errors)
        } else {
            val nodes = transactionsFlow.replayCache.getOrNull(0)?.let { allTransaction ->
                allTransaction.nodes.addAll(result.data.nodes)
                allTransaction.pageInfo = result.data.pageInfo
                allTransaction
            } ?: result.data

            transactionsFlow.emit(nodes)
        }
    }

    suspend fun refreshCategoryTransactions(
        parentId: String,
        category: String?,
        yearMonth: String,
        dayMonth: String,
        first: Int,
    ) {
        // Fetches a first page of size first with no cursor and replaces the cache on success; on
        // failure the old list stays cached.
        if (category == null) return
        val result = fetchParentTransactions(parentId, category, yearMonth, dayMonth, null, first)
        if (result.data == null) {
            errorsFlow.emit(result.errors)
        } else {
            transactionsFlow.emit(result.data)
        }
    }

    suspend fun fetchParentTransactions(
        parentId: String,
        category: String,
        yearMonth: String,
        dayMonth: String,
        after: String? = null,
        first: Int = 20
    ): ResponseWrapper<Nodes<Transaction>> {
        // yearMonth is sent as from and dayMonth as to; an after of null asks for the first page.
        val request = QueryContainerBuilder().putVariable("userId", parentId)
        request.putVariable("categoryId", category)
        request.putVariable("from", yearMonth)
        request.putVariable("to", dayMonth)
        request.putVariable("first", first)
        request.putVariable("after", after)

        val response = networkService.request {
            val fetchService = networkService.retrofit.create(GraphApi::class.java)
            fetchService.fetchParentTransactions(request)
        }

        // The result has data only when the response has no errors and carries transactions;
        // otherwise data is null and the response errors pass through.
        return if (response.errors.isNullOrEmpty()
            && response.data?.transactions != null) {
            ResponseWrapper(response.data.transactions)
        } else ResponseWrapper(null, response.errors)
    }

    suspend fun fetchChildTransactions(
        first: Int,
        childId: String,
        after: String?,
    ): ResponseWrapper<Nodes<Transaction>> {
        val request = QueryContainerBuilder().putVariable("childId", childId)
        request.putVariable("first", first)
        request.putVariable("after", after)
        val response = networkService.request {
            val fetchService = networkService.retrofit.create(GraphApi::class.java)
            fetchService.fetchAllTransactions(request)
        }

        // Transactions are read from under data.child; the success rule matches
        // fetchParentTransactions.
        return if (response.errors.isNullOrEmpty() && response.data?.child?.transactions != null) {
            ResponseWrapper(response.data.child.transactions)
        } else ResponseWrapper(null, response.errors)
    }

    /**
     * The page size is fixed at 20, and an after of null fetches the first page.
     */
    suspend fun fetchTopUpsHistory(parentId: String, after: String?): ResponseWrapper<Nodes<TopUp>> {
        val request = QueryContainerBuilder().putVariable("userId", parentId)
        request.putVariable("first", 20)
        request.putVariable("after", after)

        val response = networkService.request {
            val fetchService = networkService.retrofit.create(GraphApi::class.java)
            fetchService.fetchTopUpsHistory(request)
        }

        return if (response.errors.isNullOrEmpty()
            && response.data?.topupsHistory != null) {
            ResponseWrapper(response.data.topupsHistory)
        } else ResponseWrapper(null, response.errors)
    }

    /**
     * The caller builds the variables. Unlike the other fetches, a response with no errors counts
     * as success even when data or the overview is null, so the returned data may be null.
     */
    suspend fun fetchTransactionsByCategories(request: QueryContainerBuilder): ResponseWrapper<List<TransactionsByCategory>> {
        val response = networkService.request {
            val fetchService = networkService.retrofit.create(GraphApi::class.java)
            fetchService.fetchTransactionsByCategories(request)
        }

        return if (response.errors.isNullOrEmpty()) {
            ResponseWrapper(response.data?.transactionsByCategoryOverview)
        } else ResponseWrapper(null, response.errors)
    }

    /**
     * Sends id and numberOfComments through the Transaction_Transaction query and returns the
     * transaction from the response.
     */
    suspend fun updateTransaction(transactionId: String, number: Int): ResponseWrapper<Transaction> {
        val request = QueryContainerBuilder().putVariable("id", transactionId)
        request.putVariable("numberOfComments", number)
        val response = networkService.request {
            val fetchService = networkService.retrofit.create(GraphApi::class.java)
            fetchService.fetchTransaction(request)
        }

        // A non-null errors list inside data, even an empty one, replaces the top-level errors.
        response.errors = (response.data?.errors ?: response.errors)
        val transaction = response.data?.transaction

        if (response.errors.isNullOrEmpty() && transaction != null) {
            // Replace the updated transaction in the cached transaction list
            val index = transactionsFlow.replayCache.getOrNull(0)?.nodes?.indexOfFirst { it.id == transaction.id }
                ?: -1
            if (index >= 0) {
                transactionsFlow.replayCache.getOrNull(0)?.nodes?.set(index, transaction)
                transactionsFlow.emit(transactionsFlow.replayCache.getOrNull(0))
            }

            // Replace the transaction inside the matching cached top-up
            val indexTopUp = topUpsFlow.replayCache.getOrNull(0)?.nodes?.indexOfFirst {
                // Top-ups embed a transaction. The first top-up whose transaction id matches is
                // rebuilt with copy, swapping in the updated transaction.
                it.transaction.id == transaction.id
            } ?: -1
            if (indexTopUp >= 0) {
                val topUp = topUpsFlow.replayCache.getOrNull(0)?.nodes?.get(indexTopUp)?.copy(transaction = transaction)
                if (topUp != null) {
                    topUpsFlow.replayCache.getOrNull(0)?.nodes?.set(indexTopUp, topUp)
                    topUpsFlow.emit(topUpsFlow.replayCache.getOrNull(0))
                }
            }
            // Success is returned whether or not either cache held the transaction.
            return ResponseWrapper(transaction)
        } else return ResponseWrapper(null, response.errors)
    }
}
