/*
 * Wraps the GraphQL mutations for money requests, parent topup requests, direct sends and wire
 * transfers behind suspend functions that return ResponseWrapper values. Each public method either
 * takes a prepared QueryContainerBuilder from the caller or builds one from plain arguments. It
 * then runs the matching MoneyRequestApi call inside networkService.request, creating the Retrofit
 * proxy from networkService.retrofit on every call. The raw wrapper's errors are overwritten with
 * the mutation payload's own errors when that list is non-null, and the method returns either a
 * success value or a wrapper carrying only those errors. No state is kept between calls apart from
 * the injected executor.
 */
package eu.ralnovik.android.data.repositories

import app.network.RemoteRequestExecutor

import eu.ralnovik.android.data.models.AcceptMoneyRequestResponse
import eu.ralnovik.android.data.models.AcceptTopupRequestResponse
import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.AskParentForMoneyResponse
import eu.ralnovik.android.data.models.CancelTopupRequestResponse
import eu.ralnovik.android.data.models.DeclineTopupRequestResponse
import eu.ralnovik.android.data.models.MoneyRequest
import eu.ralnovik.android.data.models.MoneyRequestResponse
import eu.ralnovik.android.data.models.MoneySend
import eu.ralnovik.android.data.models.MoneySendResponse
import eu.ralnovik.android.data.models.RejectMoneyRequestResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.SendWireTransferRequestResponse
import eu.ralnovik.android.data.models.TopupAccount

import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Callers pass already-filled variable builders to every method except acceptTopupRequest and
 * sendWireTransfer, which assemble their own variables.
 */
class MoneyRequestRepository constructor(private val networkService: RemoteRequestExecutor) {

    /**
     * Every endpoint is a POST to the same relative path "graphql" with a JSON body, and only the
     * GraphQuery name and the payload type differ. Adding a mutation means adding an entry here
     * plus a repository method that unpacks its payload.
     */
    interface MoneyRequestApi {

        @GraphQuery("RequestMoney_Accept")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun acceptMoneyRequest(@Body request: QueryContainerBuilder): ResponseWrapper<AcceptMoneyRequestResponse>

        @GraphQuery("RequestMoney_Ask")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun requestMoney(@Body request: QueryContainerBuilder): ResponseWrapper<MoneyRequestResponse>

        @GraphQuery("RequestMoney_Reject")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun rejectMoneyRequest(@Body request: QueryContainerBuilder): ResponseWrapper<RejectMoneyRequestResponse>

        @GraphQuery("RequestParent_Accept")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun acceptTopupRequest(@Body request: QueryContainerBuilder): ResponseWrapper<AcceptTopupRequestResponse>

        /**
         * Shares AcceptTopupRequestResponse with acceptTopupRequest, so acceptTopupRequest below
         * reads the result of either mutation through the same data?.acceptTopupRequest path.
         */
        @GraphQuery("RequestParent_AcceptPaymentToken")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun acceptPaymentToken(@Body request: QueryContainerBuilder): ResponseWrapper<AcceptTopupRequestResponse>

        @GraphQuery("RequestParent_Reject")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun declineTopupRequest(@Body request: QueryContainerBuilder): ResponseWrapper<DeclineTopupRequestResponse>

        @GraphQuery("RequestParent_Ask")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun askParentForMoney(@Body request: QueryContainerBuilder): ResponseWrapper<AskParentForMoneyResponse>

        @GraphQuery("RequestParent_Cancel")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun cancelTopupRequest(@Body request: QueryContainerBuilder): ResponseWrapper<CancelTopupRequestResponse>

        @GraphQuery("RequestMoney_Send")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun sendMoney(@Body request: QueryContainerBuilder): ResponseWrapper<MoneySendResponse>

        @GraphQuery("RequestMoney_SendWireTransfer")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun sendWireTransfer(@Body request: QueryContainerBuilder): ResponseWrapper<SendWireTransferRequestResponse>
    }

    suspend fun acceptMoneyRequest(request: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val acceptMoneyRequest = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            api.acceptMoneyRequest(request)
        }

        // A non-null payload list wins even when it is empty. If the top level carried one error
        // and the payload returned an empty list, errors becomes empty and the method reports
        // true. The top-level list survives only when the payload or its errors are null.
        acceptMoneyRequest.errors = acceptMoneyRequest.data?.acceptMoneyRequest?.errors ?: acceptMoneyRequest.errors
        // Null and empty error lists both count as success, and success carries no detail beyond
        // true.
        if (acceptMoneyRequest.errors.isNullOrEmpty()) return ResponseWrapper(true)

        return ResponseWrapper(errors = acceptMoneyRequest.errors)
    }

    suspend fun requestMoney(request: QueryContainerBuilder): ResponseWrapper<MoneyRequest> {
       val requestMoneyResponseWrapper = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            api.requestMoney(request)
        }

        requestMoneyResponseWrapper.errors = requestMoneyResponseWrapper.data?.requestMoney?.errors ?: requestMoneyResponseWrapper.errors
        // errors?.isEmpty() != false is true for both null and empty lists, the same test as
        // isNullOrEmpty. If there are no errors but the payload has no request, control falls
        // through and the caller gets a wrapper with no data and a null or empty errors list.
        if (requestMoneyResponseWrapper.errors?.isEmpty() != false){
            requestMoneyResponseWrapper.data?.requestMoney?.request?.let { return ResponseWrapper(it) }
        }

        return ResponseWrapper(errors = requestMoneyResponseWrapper.errors)
    }

    suspend fun rejectMoneyRequest(request: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val rejectMoneyRequest = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            api.rejectMoneyRequest(request)
        }

        rejectMoneyRequest.errors = rejectMoneyRequest.data?.rejectMoneyRequest?.errors ?: rejectMoneyRequest.errors
        // Uses the same merge-then-test pattern as acceptMoneyRequest. The Boolean is only ever
        // true, and a failure is signalled through errors alone.
        return if (rejectMoneyRequest.errors.isNullOrEmpty()) ResponseWrapper(true)
                else ResponseWrapper(errors = rejectMoneyRequest.errors)
    }

    /**
     * All three arguments are nullable. A non-null paymentToken selects the payment-token
     * mutation, otherwise the plain accept mutation is used, and a null cvv or paymentToken is
     * simply left out of the variables.
     */
    suspend fun acceptTopupRequest(requestId: String?,
                                   cvv: String?,
                                   paymentToken: String?): ResponseWrapper<TopupAccount> {

        // QueryHelper.createQuery seeds the builder with requestId, and the remaining variables
        // are added to this same builder.
        val request = QueryHelper.createQuery("requestId", requestId)

        paymentToken?.let { request.putVariable("paymentToken", it) }
        cvv?.let { request.putVariable("cvv", it) }
        // Both redirect addresses are fixed and sent on every call, whichever of the two mutations
        // runs.
        request.putVariable("failureUrl", "https://wallet.example/3ds/failure")
        request.putVariable("successUrl", "https://wallet.example/3ds/success")

        val acceptTopupRequest = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            // paymentToken is tested again here, so the mutation chosen always matches whether the
            // token variable was put into the builder above.
            if (paymentToken != null) {
                api.acceptPaymentToken(request)
            } else {
                api.acceptTopupRequest(request)
            }
        }

        // Errors from the acceptTopupRequest payload take priority over the top-level ones. When
        // errors are present, they are passed on whether or not a topup account came back.
        acceptTopupRequest.errors = acceptTopupRequest.data?.acceptTopupRequest?.errors ?: acceptTopupRequest.errors
        // With no errors the wrapper can still hold null data when the payload was absent, so
        // callers must check data as well as errors.
        return if (acceptTopupRequest.errors?.isEmpty() != false) {
            ResponseWrapper(acceptTopupRequest.data?.acceptTopupRequest)
        } else {
            ResponseWrapper(errors = acceptTopupRequest.errors)
        }
    }

    suspend fun askParentForMoney(request: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val askParent = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            api.askParentForMoney(request)
        }

        // Uses the same merge rule, so an empty payload error list reports true even if the
        // top-level response had errors.
        askParent.errors = askParent.data?.askParentForMoney?.errors ?: askParent.errors
        return if (askParent.errors.isNullOrEmpty()) ResponseWrapper(true)
                else ResponseWrapper(errors = askParent.errors)
    }

    suspend fun cancelTopupRequest(request: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val response = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            api.cancelTopupRequest(request)
        }

        // cancelTopupRequest and declineTopupRequest differ only in the mutation called and the
        // payload field read. Both return true on null or empty errors.
        response.errors = response.data?.cancelTopupRequest?.errors ?: response.errors
        return if (response.errors.isNullOrEmpty()) ResponseWrapper(true)
                else ResponseWrapper(errors = response.errors)
    }

    suspend fun declineTopupRequest(request: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val declineTopupRequest = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            api.declineTopupRequest(request)
        }

        declineTopupRequest.errors = declineTopupRequest.data?.declineTopupRequest?.errors ?: declineTopupRequest.errors
        return if (declineTopupRequest.errors.isNullOrEmpty()) ResponseWrapper(true)
                else ResponseWrapper(errors = declineTopupRequest.errors)
    }

    suspend fun sendMoney(request: QueryContainerBuilder): ResponseWrapper<MoneySend> {
        val response = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            api.sendMoney(request)
        }

        response.errors = response.data?.sendMoney?.errors ?: response.errors
        // Mirrors requestMoney: success requires both no errors and a non-null sending. Otherwise
        // the result holds only the merged errors, which may be null.
        if (response.errors?.isEmpty() != false) {
            response.data?.sendMoney?.sending?.let {
                return ResponseWrapper(it)
            }
        }

        return ResponseWrapper(errors = response.errors)
    }

    /**
     * Builds its own variables. For example, sendWireTransfer(25.0, id, reason) puts
     * AmountInput(25.0) under "amount", while id and reason go in unchanged.
     */
    suspend fun sendWireTransfer(amount: Double, id: String, reason: String): ResponseWrapper<Unit> {
        val sendWireTransferRequest = QueryContainerBuilder().apply {
            putVariable("amount", AmountInput(amount))
            putVariable("id",id)
            putVariable("reason",reason)
        }
        val response = networkService.request {
            val api = networkService.retrofit.create(MoneyRequestApi::class.java)
            api.sendWireTransfer(sendWireTransferRequest)
        }

        response.errors = response.data?.sendWireTransfer?.errors ?: response.errors
        // Unit marks success with no payload. The same merge rule applies, so an empty payload
        // error list takes the place of any top-level errors.
        return if (response.errors.isNullOrEmpty()) ResponseWrapper(Unit)
            else ResponseWrapper(errors = response.errors)
    }
}
