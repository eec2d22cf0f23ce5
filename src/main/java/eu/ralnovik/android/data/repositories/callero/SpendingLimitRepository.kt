/*
 * Wraps the GraphQL operations for transaction limits and authorizations of a child account behind
 * suspend methods that return ResponseWrapper results. Each method builds a QueryContainerBuilder
 * of variables, sends it through the matching TransactionLimitApi call inside
 * networkService.request, and then reduces the reply to a single outcome. A reply with a null or
 * empty error list counts as success, and any errors are passed on without data. Write calls
 * report success as true. Read calls return only the child object from the response data. The
 * class keeps no state between calls.
 */
package eu.ralnovik.android.data.repositories.callero

import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.GetSpendingLimitResponse
import eu.ralnovik.android.data.models.GetTransactionAuthorizationResponse
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.SetSpendingLimitResponse
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.data.models.TransactionLimitRecurrence
import eu.ralnovik.android.data.repositories.QueryHelper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * networkService serves two roles: its retrofit instance creates a TransactionLimitApi proxy on
 * every call, and its request block runs that call.
 */
class SpendingLimitRepository(val networkService: RemoteRequestExecutor) {

    /**
     * Success depends only on the error list, and the response data is never read. For example, a
     * reply with errors = [] gives ResponseWrapper(data = true).
     */
    suspend fun deleteTransactionLimit(transactionLimitId: String): ResponseWrapper<Boolean> {
        val queryBuilder =
                QueryHelper.createQuery("transactionLimitId", transactionLimitId)
        val response = networkService.request {
            networkService.retrofit.create(TransactionLimitApi::class.java)
                    .deleteTransactionLimit(queryBuilder)
        }
        // isNullOrEmpty treats both an absent and an empty error list as success. An error reply
        // therefore never carries data.
        return if (response.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * On a clean reply the result is response.data?.child. When data or child is missing, the
     * wrapper holds null data and no errors, so callers must handle null as well as errors.
     */
    suspend fun getTransactionAuthorization(childId: String): ResponseWrapper<Me> {
        val queryBuilder =
                QueryHelper.createQuery("childId", childId)
        val response = networkService.request {
            networkService.retrofit.create(TransactionLimitApi::class.java)
                    .getTransactionAuthorization(queryBuilder)
        }
        return if (response.errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.child)
        } else {
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Follows the same request and unwrap steps as getTransactionAuthorization. Only the named
     * operation differs, so the returned Me holds whatever fields that query selects.
     */
    suspend fun getCurrentSpendings(childId: String): ResponseWrapper<Me> {
        val queryBuilder =
                QueryHelper.createQuery("childId", childId)
        val response = networkService.request {
            networkService.retrofit.create(TransactionLimitApi::class.java)
                    .getCurrentSpendings(queryBuilder)
        }
        return if (response.errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.child)
        } else {
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Returns null data, not an error, when the server sends neither data nor errors.
     */
    suspend fun getLegalLimits(childId: String): ResponseWrapper<Me> {
        val queryBuilder =
                QueryHelper.createQuery("childId", childId)
        val response = networkService.request {
            networkService.retrofit.create(TransactionLimitApi::class.java)
                    .getLegalLimits(queryBuilder)
        }
        return if (response.errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.child)
        } else {
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * The same childId variable name is used as in the other reads, so the Transaction_GetLimits
     * operation must declare it.
     */
    suspend fun getLimits(childId: String): ResponseWrapper<Me> {
        val queryBuilder =
                QueryHelper.createQuery("childId", childId)
        val response = networkService.request {
            networkService.retrofit.create(TransactionLimitApi::class.java)
                    .getLimits(queryBuilder)
        }
        return if (response.errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.child)
        } else {
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * The caller supplies the whole builder. Every variable that Transaction_SetAuthorization
     * needs must already be set on it, because none are added here.
     */
    suspend fun setAuthorization(queryBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val response = networkService.request {
            networkService.retrofit.create(TransactionLimitApi::class.java)
                    .setAuthorization(queryBuilder)
        }
        return if (response.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = response.errors)
        }
    }

    suspend fun setSpendingLimit(
            childId: String,
            category: TransactionLimitCategory,
            recurrence: TransactionLimitRecurrence,
            amount: Double
    ): ResponseWrapper<Boolean> {
        val queryBuilder =
                QueryHelper.createQuery("childId", childId)
        // The category is sent under the variable name transactionType, not category, so the key
        // must match the operation's declaration.
        queryBuilder.putVariable("transactionType", category)
        queryBuilder.putVariable("recurrence", recurrence)
        // The raw Double is wrapped in AmountInput before it is sent. For example,
        // setSpendingLimit("c1", cat, rec, 25.0) sends childId = "c1", transactionType = cat,
        // recurrence = rec and amount = AmountInput(25.0).
        queryBuilder.putVariable("amount", AmountInput(amount))
        val response = networkService.request {
            networkService.retrofit.create(TransactionLimitApi::class.java)
                    .setSpendingLimit(queryBuilder)
        }
        return if (response.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Each method POSTs its builder as a JSON body to the relative path graphql. The GraphQuery
     * name selects the operation that the library sends. Several of the methods share
     * GetSpendingLimitResponse, and the repository reads only child from the data.
     */
    interface TransactionLimitApi {
        @GraphQuery("Transaction_SetLimit")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun setSpendingLimit(@Body request: QueryContainerBuilder): ResponseWrapper<SetSpendingLimitResponse>

        @GraphQuery("Transaction_GetAuthorization")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun getTransactionAuthorization(@Body request: QueryContainerBuilder): ResponseWrapper<GetTransactionAuthorizationResponse>

        @GraphQuery("Transaction_GetLegalLimits")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun getLegalLimits(@Body request: QueryContainerBuilder): ResponseWrapper<GetSpendingLimitResponse>

        @GraphQuery("Transaction_DeleteLimit")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun deleteTransactionLimit(@Body request: QueryContainerBuilder): ResponseWrapper<GetSpendingLimitResponse>

        @GraphQuery("Transaction_SetAuthorization")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun setAuthorization(@Body request: QueryContainerBuilder): ResponseWrapper<SetSpendingLimitResponse>

        @GraphQuery("Transaction_GetCurrentSpendings")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun getCurrentSpendings(@Body request: QueryContainerBuilder): ResponseWrapper<GetSpendingLimitResponse>

        @GraphQuery("Transaction_GetLimits")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun getLimits(@Body request: QueryContainerBuilder): ResponseWrapper<GetSpendingLimitResponse>
    }
}
