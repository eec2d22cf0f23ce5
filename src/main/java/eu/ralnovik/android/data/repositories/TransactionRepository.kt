/*
 * Wraps a set of GraphQL operations on transactions, comments and FAQ items, each sent as a
 * Retrofit POST with a QueryContainerBuilder of variables through networkService.request. Every
 * public call follows the same path: build the variables, create TransactionApi from
 * networkService.retrofit inside the request block, then fold the response into a ResponseWrapper
 * of either data or errors. The shared state is the paged transactions list, which
 * loadTransactions rebuilds or extends and getTransaction2 patches in place, plus the newest and
 * upcoming state flows. Each change to that list is signalled on transactionsChanged, and clear
 * resets all of it.
 */
package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.AddCommentResponse
import eu.ralnovik.android.data.models.Comment
import eu.ralnovik.android.data.models.FaqItem
import eu.ralnovik.android.data.models.GetFaqItemsResponse
import eu.ralnovik.android.data.models.GetNewestTransactionResponse
import eu.ralnovik.android.data.models.GetTransaction
import eu.ralnovik.android.data.models.GetUpcomingTransactionResponse
import eu.ralnovik.android.data.models.MeResponse
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.ReadTransactionResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.lasttransactions.network.Root
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class TransactionRepository(
    val networkService: RemoteRequestExecutor,
    private val meRepository: MeRepository2
) {
    /**
     * Cached list of the user's transactions plus its paging cursor and total count, read by
     * loadTransactions for the next cursor. Replaced by a new instance in clear, so any reference
     * taken before clear keeps pointing at the old list.
     */
    var transactions = Nodes<Transaction>()
    private val filteredTransactions = Nodes<Transaction>()
    /**
     * Emits true whenever the cached transactions list is rebuilt, extended or patched; the replay
     * of one lets a collector that subscribes later still receive the last signal.
     */
    val transactionsChanged = MutableSharedFlow<Boolean>(1, 1)
    private val transactionRepositorySnapshots = MutableSharedFlow<Any>(1, 1)

    /**
     * Holds the last result of loadNewestTransactions, errors included, and starts as an empty
     * list with no errors.
     */
    val newestTransactions = MutableStateFlow(ResponseWrapper(emptyList<Transaction>()))
    val upcomingTransactions = MutableStateFlow(ResponseWrapper(emptyList<Transaction>()))

    private val eventFlow = MutableSharedFlow<Any>()

    /**
     * Each operation posts JSON to the same "graphql" path, and the GraphQuery annotation picks
     * which named query document is sent with the variables in the request body.
     */
    interface TransactionApi {
        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_Transaction")
        suspend fun getTransactionById(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<GetTransaction>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_GetFaqItems")
        suspend fun getFaqItems(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<GetFaqItemsResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_TransactionComments")
        suspend fun getTransactionComments(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<GetTransaction>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_Transactions")
        suspend fun getTransactions(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<MeResponse>


        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_GetUpcomingTransactions")
        suspend fun getUpcomingTransactions(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<GetUpcomingTransactionResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_ReadTransaction")
        suspend fun readTransaction(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<ReadTransactionResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_AddComment")
        suspend fun addComment(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<AddCommentResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_GetLastTransactions")
        suspend fun getLastTransactions(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<Root>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Transaction_GetNewestTransactions")
        suspend fun getNewestTransactions2(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<GetNewestTransactionResponse>

    }

    suspend fun addComment(commentableId: String, comment: String): ResponseWrapper<Comment> {
        var query = QueryContainerBuilder().putVariable("commentableId", commentableId)

        query.putVariable("comment", comment)

        val wrapper = networkService.request {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)

            transactionApi.addComment(query)
        }

        // Errors reported inside the addComment payload take precedence over top-level errors;
        // when the payload has none, the top-level errors are kept.
        wrapper.errors = wrapper.data?.addComment?.errors ?: wrapper.errors
        // Success needs both an empty error list and a returned comment, so a response with no
        // errors but a null comment still returns an error wrapper, possibly with no errors at
        // all.
        if (wrapper.errors.isNullOrEmpty() && wrapper.data?.addComment?.comment != null) {
            return ResponseWrapper(wrapper.data!!.addComment!!.comment)
        } else {
            return ResponseWrapper<Comment>(errors = wrapper.errors)
        }
    }

    suspend fun getTransaction2(
        id: String,
        numberOfComments: Int
    ): ResponseWrapper<Transaction> {
        var query = QueryContainerBuilder().putVariable("id", id)
        query.putVariable("numberOfComments", numberOfComments)

        val wrapper = networkService.request {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)

            transactionApi.getTransactionById(query)
        }

        // Errors carried in the transaction payload replace the top-level ones when present.
        wrapper.errors = wrapper.data?.errors ?: wrapper.errors

        if (wrapper.errors.isNullOrEmpty() && wrapper.data != null && wrapper.data!!.transaction != null) {

            // The fetched transaction only refreshes the cache when its id is already listed; for
            // example, if id "a" sits at index 3, node 3 is replaced and listeners are notified,
            // but an unknown id leaves the list and the flow untouched.
            var index = transactions.nodes.indexOfFirst { t ->
                t.id == wrapper.data!!.transaction!!.id
            }

            if (index >= 0) {
                transactions.nodes[index] = wrapper.data!!.transaction!!
            }

            if (index >= 0) {
                this.transactionsChanged.tryEmit(true)
            }

            return ResponseWrapper(wrapper.data!!.transaction!!)
        } else {
            return ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * Returns the FAQ items whenever any data arrives, without checking errors, and the list
     * itself may be null when the transaction is missing from the response.
     */
    suspend fun getFaqItems(transactionId: String): ResponseWrapper<List<FaqItem>> {
        var query = QueryContainerBuilder().putVariable("transactionId", transactionId)

        val wrapper = networkService.request {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)

            transactionApi.getFaqItems(query)
        }

        if (wrapper.data != null) {
            return ResponseWrapper(wrapper.data!!.transaction?.faqItems)
        } else {
            return ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * Orders transactions by the next payment of their recurring payment; compareValues ranks null
     * below any value, so transactions with no next payment sort first.
     */
    class TransactionNextPaymentComparator : Comparator<Transaction> {
        override fun compare(o1: Transaction?, o2: Transaction?): Int {
            val first = o1?.recurringPayment?.nextPayment
            val second = o2?.recurringPayment?.nextPayment
            return compareValues(first, second)
        }
    }

    suspend fun getLastTransactions(amount: Int): ResponseWrapper<Root> {
        val wrapper = networkService.request<Root> {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)
            val query = QueryContainerBuilder()
                .putVariable("amount", amount)
            transactionApi.getLastTransactions(query)
        }
        // Data is returned as is when present; errors are only forwarded when no data came back.
        return if (wrapper.data != null) {
            ResponseWrapper(wrapper.data)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun loadNewestTransactions(numberOfComments: Int): ResponseWrapper<List<Transaction>> {
        var query = QueryContainerBuilder()
        query.putVariable("numberOfComments", numberOfComments)
        val wrapper = networkService.request {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)
            transactionApi.getNewestTransactions2(query)
        }

        // A response with data but no me object would fail here on the non-null access.
        val res = if (wrapper.data != null) {
            ResponseWrapper(wrapper.data!!.me.newestTransactions)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
        // The flow is overwritten even on failure, so an error replaces the previously shown
        // newest list with an empty-data wrapper.
        this.newestTransactions.value = res
        return res
    }

    suspend fun loadUpcomingTransactions(numberOfComments: Int): ResponseWrapper<List<Transaction>> {
        var query = QueryContainerBuilder()
        query.putVariable("numberOfComments", numberOfComments)
        val wrapper = networkService.request {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)
            transactionApi.getUpcomingTransactions(query)
        }

        val res = if (wrapper.data != null) {
            ResponseWrapper(wrapper.data!!.me.upcomingTransactions)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
        // As with newest transactions, a failure overwrites the previous upcoming list in the
        // flow.
        this.upcomingTransactions.value = res
        return res
    }

    /**
     * Loads one page of 20 transactions with up to 5 comments each; isAppend continues after the
     * cached end cursor, while false rebuilds the list from scratch with upcoming transactions in
     * front.
     */
    suspend fun loadTransactions(isAppend: Boolean): ResponseWrapper<Boolean> {
        var query = QueryContainerBuilder()
        query.putVariable("first", 20)
        query.putVariable("numberOfComments", 5)
        // The cursor is read before the request so an append continues from the page already
        // cached; a null page info sends a null cursor.
        val oldPageInfo = this.transactions.pageInfo

        if (isAppend) {
            query.putVariable("after", oldPageInfo?.endCursor)
        }

        var wrapper = networkService.request {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)
            transactionApi.getTransactions(query)
        }

        // Upcoming transactions are fetched on every call, appends included, which also refreshes
        // the upcomingTransactions flow; their result is only merged into the list on a fresh
        // load.
        val upcomingTransactions = loadUpcomingTransactions(5)

        if (wrapper.errors.isNullOrEmpty() && wrapper.data != null && wrapper.data!!.me != null) {
            if (isAppend) {
                this.transactions.pageInfo = wrapper.data!!.me?.transactions?.pageInfo
                this.transactions.nodes.addAll(wrapper.data!!.me?.transactions?.nodes ?: emptyList())
                // totalCount is refreshed from the response on append and on a fresh load alike.
                this.transactions.totalCount = wrapper.data!!.me?.transactions?.totalCount ?: 0
            } else {
                // Fresh load order is upcoming first, sorted by next payment, then the first page;
                // for example, 3 upcoming plus 20 regular gives 23 nodes, and a later append adds
                // its 20 after them for 43.
                this.transactions.nodes.clear()
                // A failed upcoming request yields null data here, so the list then holds only the
                // regular page.
                this.transactions.nodes.addAll(upcomingTransactions.data?.sortedWith(
                    TransactionNextPaymentComparator()
                ) ?: emptyList())
                this.transactions.nodes.addAll(wrapper.data!!.me?.transactions?.nodes ?: emptyList())
                this.transactions.pageInfo = wrapper.data!!.me?.transactions?.pageInfo
                this.transactions.totalCount = wrapper.data!!.me?.transactions?.totalCount ?: 0
            }

            // The balance returned with the transactions is written into the cached me object and
            // pushed back through MeRepository2, so the balance shown elsewhere follows this load.
            val newBalanceValue = wrapper.data!!.me?.bankAccount?.balance?.value
            val me = meRepository.localDataSource.meCache.value

            // The balance is only updated when both the new value and a cached me exist; otherwise
            // it is left as it was.
            if (newBalanceValue != null && me != null) {
                me.bankAccount?.balance?.value = newBalanceValue
                this.meRepository.updateMe(me)
            }

            // Listeners are notified only after list, cursor, count and balance are all updated.
            this.transactionsChanged.tryEmit(true)

            return ResponseWrapper(true)
        } else {
            return ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * Fetches one page of a transaction's comments, using first as page size and afterGuid as the
     * cursor to continue after.
     */
    suspend fun getTransactionComments(
        first: Int,
        transactionId: String,
        afterGuid: String
    ): ResponseWrapper<Nodes<Comment>?> {

        var query = QueryContainerBuilder().putVariable("transactionID", transactionId)

        query.putVariable("after", afterGuid)
        query.putVariable("first", first)

        val wrapper = networkService.request<GetTransaction> {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)

            transactionApi.getTransactionComments(query)
        }

        // Errors inside the transaction payload take precedence over top-level errors.
        wrapper.errors = wrapper.data?.errors ?: wrapper.errors

        // Success requires a comments connection in the response; a missing transaction or
        // comments yields an error wrapper even when no errors were reported.
        if (wrapper.errors.isNullOrEmpty() && wrapper.data?.transaction?.comments != null) {
            return ResponseWrapper(wrapper.data!!.transaction!!.comments!!)
        } else {
            return ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * Marks a transaction as read up to the given comment; only errors matter here, so success
     * carries Unit.
     */
    suspend fun readTransaction(lastSeenCommentId: String): ResponseWrapper<Unit> {

        val wrapper = networkService.request<ReadTransactionResponse> {
            val transactionApi =
                networkService.retrofit.create(TransactionApi::class.java)

            val query = QueryContainerBuilder()
                .putVariable("lastSeenCommentId", lastSeenCommentId)
            transactionApi.readTransaction(query)
        }

        // Payload errors replace top-level ones when present, and an empty result counts as
        // success.
        wrapper.errors = wrapper.data?.errors ?: wrapper.errors

        if (wrapper.errors.isNullOrEmpty()) {
            return ResponseWrapper(Unit)
        } else {
            return ResponseWrapper(errors = wrapper.errors)
        }
    }

    /** Drops the signed-in user's cached transactions on logout. */
    fun clear() {
        // A fresh Nodes drops the nodes, page info and total count together, so the next
        // loadTransactions call starts without a cursor.
        transactions = Nodes()
        filteredTransactions.nodes.clear()
        newestTransactions.value = ResponseWrapper(emptyList())
        upcomingTransactions.value = ResponseWrapper(emptyList())
        // Clearing the replay cache stops a collector that subscribes after logout from receiving
        // the previous user's last change signal.
        transactionsChanged.resetReplayCache()
    }
}
