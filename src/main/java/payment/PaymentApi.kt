/*
 * Fetches top-up payment state over GraphQL and reduces each typed response to a ResponseWrapper
 * that holds either one value or the errors. Each public suspend method builds a
 * QueryContainerBuilder, creates the TopUpApi Retrofit service inside networkService.request and
 * calls one named operation. It then maps the result to an authorized flag or to the first
 * transaction's paymentId wrapped in CheckDataModel. The class keeps no state besides
 * networkService, so calls need no order.
 */
package payment

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.topup.timer.data.models.CheckRecurringPaymentTopupAuthorizedResponse
import eu.ralnovik.android.topup.timer.data.models.ChildTransactions
import eu.ralnovik.android.topup.timer.data.models.MyTransactions
import app.network.RemoteRequestExecutor

import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class PaymentApi(val networkService: RemoteRequestExecutor) {

    suspend fun isRecurringPaymentAuthorized(
        recurringPaymentTopupId: String,
    ): ResponseWrapper<Boolean?> {
        // The builder is made before the request block and captured by it; the key string is sent
        // unchanged as the GraphQL variable name.
        val queryContainer = QueryContainerBuilder()
            .putVariable("recurringPaymentTopupId", recurringPaymentTopupId)
        // A new TopUpApi service is created from the retrofit instance inside the request block on
        // every call.
        val response = networkService.request {
            val service = networkService.retrofit.create(TopUpApi::class.java)
            service.checkRecurringPaymentAuthorized(queryContainer)
        }
        // Errors take precedence: data is returned only when there are no errors and data is
        // present. The value is null when the top-up node is absent.
        return if (response.errors.isNullOrEmpty() && response.data != null) {
            ResponseWrapper(
                data = response.data.recurringPaymentTopup?.authorized,
            )
        } else {
            ResponseWrapper(
                errors = response.errors,
            )
        }
    }

    /**
     * Returns a wrapper with data or with errors, never both, so callers can branch on data being
     * null.
     */
    suspend fun getChildPaymentId(childId: String): ResponseWrapper<CheckDataModel> = networkService.request {
        val service = networkService.retrofit.create(TopUpApi::class.java)
        // apply returns the builder itself, so the variable is put before the builder reaches the
        // service.
        val queryContainer = QueryContainerBuilder().apply {
            putVariable(key = "childId", value = childId)
        }

        service.getChildPaymentId(request = queryContainer)
    }.let { responseWrapper ->
        val data = responseWrapper.data
        // Only the presence of data is checked here, so errors that arrive alongside data are not
        // passed on.
        if (data != null) {
            // Only the first node is read; with nodes empty, firstOrNull gives null and the model
            // holds lastPaymentId = null, the same as its default.
            ResponseWrapper(
                data = CheckDataModel(data.child.transactions.nodes.firstOrNull()?.paymentId),
            )
        } else {
            ResponseWrapper(
                errors = responseWrapper.errors
            )
        }
    }

    suspend fun getMyPaymentId(): ResponseWrapper<CheckDataModel> = networkService.request {
        val service = networkService.retrofit.create(TopUpApi::class.java)
        // No variables are put here, so the body names the operation alone, unlike the child query
        // that needs childId.
        val queryContainer = QueryContainerBuilder()

        service.getMyPaymentId(request = queryContainer)
    }.let { responseWrapper ->
        val data = responseWrapper.data
        // As in getChildPaymentId, errors that arrive together with data are dropped.
        if (data != null) {
            ResponseWrapper(
                data = CheckDataModel(data.me.transactions.nodes.firstOrNull()?.paymentId),
            )
        } else {
            ResponseWrapper(
                errors = responseWrapper.errors
            )
        }
    }

    /**
     * Each method sends the GraphQuery-named operation with the builder's variables as its body.
     */
    interface TopUpApi {

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_GetRecurringPaymentTopup")
        suspend fun checkRecurringPaymentAuthorized(
            @Body request: QueryContainerBuilder,
        ): ResponseWrapper<CheckRecurringPaymentTopupAuthorizedResponse>

        /**
         * MyTransactions is read through me.transactions, while ChildTransactions below is read
         * through child.transactions.
         */
        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("TimerTopUp_GetMyPaymentId")
        suspend fun getMyPaymentId(
            @Body request: QueryContainerBuilder,
        ): ResponseWrapper<MyTransactions>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("TimerTopUp_GetChildPaymentId")
        suspend fun getChildPaymentId(
            @Body request: QueryContainerBuilder,
        ): ResponseWrapper<ChildTransactions>
    }

}
