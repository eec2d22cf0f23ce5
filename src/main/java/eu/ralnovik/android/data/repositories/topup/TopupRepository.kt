/*
 * Wraps the topup GraphQL operations and one plain HTTP download in suspend functions that return
 * ResponseWrapper results. Each GraphQL method fills a QueryContainerBuilder with variables and
 * passes a TopupApi call to networkService.request. It then decides success or failure from the
 * wrapper's errors, and most mutations first replace those errors with ones nested in their
 * payload. The PDF download skips GraphQL: it builds a URL from the Retrofit base URL, runs the
 * request on the lazily built caching client and writes the body into the app cache directory.
 * Apart from that lazy client the methods keep no state of their own, so they can be called in any
 * order.
 */
package eu.ralnovik.android.data.repositories.topup

import android.content.Context

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.AddTopupCardResponse
import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.AskRecurringPaymentResponse
import eu.ralnovik.android.data.models.CancelRecurringPaymentResponse
import eu.ralnovik.android.data.models.ConfirmRecurringPaymentTopupOccurrenceData
import eu.ralnovik.android.data.models.ConfirmRecurringPaymentTopupOccurrenceResponse
import eu.ralnovik.android.data.models.ForgetTopupCardResponse
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.MeResponse
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.RecurringPayment
import eu.ralnovik.android.data.models.RecurringPaymentTopupResponse
import eu.ralnovik.android.data.models.RegisterRecurringPaymentTopupResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TopupAccount
import eu.ralnovik.android.data.models.TopupAccountResponse
import eu.ralnovik.android.data.models.UpdateRecurringPaymentTopupResponse
import eu.ralnovik.android.topup.timer.data.models.CheckRecurringPaymentTopupAuthorizedResponse

import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.network.RemoteRequestExecutor

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Takes the executor used for GraphQL calls, the base OkHttpClient that the download client is
 * derived from, and a Context whose application context supplies the cache directory and the error
 * string.
 */
class TopupRepository(
    private val networkService: RemoteRequestExecutor,
    private val okHttpClient: OkHttpClient,
    private val context: Context
) {

    // A derived client shares the base client's settings but adds a 10 MiB disk cache (10
    // * 1024 * 1024 = 10,485,760 bytes) in the app cache directory; it is built once per repository.
    private val bankDetailsClient by lazy {
        okHttpClient.newBuilder().cache(
            Cache(
                directory = context.applicationContext.cacheDir,
                maxSize = (10 * 1024 * 1024).toLong()
            )
        ).build()
    }

    /**
     * Starts a one-off topup. The token argument is sent as the rule variable, and the failure and
     * success return URLs are fixed constants shared with the other card-facing calls.
     */
    suspend fun fetchTopupAccount(
        amount: Double,
        paymentSource: String?,
        recipientId: String?,
        cvv: String?,
        childId: String?,
        message: String,
        token: String?
    ): ResponseWrapper<TopupAccount> {
        val query = QueryContainerBuilder().apply {
            putVariable("paymentSource", paymentSource)
            // The amount is sent wrapped in AmountInput, not as a bare Double.
            putVariable("amount", AmountInput(amount))
            putVariable("cvv", cvv)
            putVariable("childId", childId)
            putVariable("recipientId", recipientId)
            putVariable("failureUrl", "https://wallet.example/3ds/failure")
            putVariable("successUrl", "https://wallet.example/3ds/success")
            putVariable("message", message)
            putVariable("rule", token)
        }

        // A new TopupApi proxy is created from the executor's Retrofit instance on every call, and
        // the lambda lets networkService.request run the suspend call and wrap its result.
        val secureForm = networkService.request { networkService.retrofit.create(TopupApi::class.java).fetchTopupAccount(query) }
        // Errors inside the topupAccount payload take precedence over top-level GraphQL errors.
        // The elvis operator keeps the top-level ones only when the payload or its errors list is
        // null, so an empty nested list replaces the top-level errors and the call then counts as
        // success.
        secureForm.errors = secureForm.data?.topupAccount?.errors ?: secureForm.errors

        return when {
            // Success only means there are no errors, so the returned data can still be null if
            // the payload was absent.
            secureForm.errors.isNullOrEmpty() -> ResponseWrapper(
                data = secureForm.data?.topupAccount
            )
            else -> ResponseWrapper(errors = secureForm.errors)
        }
    }

    /**
     * Check recurring payment topup status
     */
    suspend fun checkRecurringPaymentTopupAuthorized(
        recurringPaymentTopupId: String
    ): ResponseWrapper<RecurringPayment> {

        val query = QueryContainerBuilder().apply {
            putVariable("recurringPaymentTopupId", recurringPaymentTopupId)
        }

        // Unlike the mutations, this call checks only top-level errors, because its result is read
        // straight from recurringPaymentTopup with no nested errors list.
        val secureForm = networkService.request { networkService.retrofit.create(TopupApi::class.java).checkRecurringPaymentTopupAuthorized(query) }

        return when {
            secureForm.errors.isNullOrEmpty() -> ResponseWrapper(
                data = secureForm.data?.recurringPaymentTopup
            )
            else -> ResponseWrapper(errors = secureForm.errors)
        }
    }

    /**
     * Creates a recurring topup for a recipient. The rule and paymentSource values are sent
     * unchanged, and cvv may be null but is still put as a variable.
     */
    suspend fun registerRecurringPaymentTopup(
        amount: Double,
        recipientId: String,
        rule: String,
        paymentSource: String,
        cvv: String?
    ): ResponseWrapper<RecurringPaymentTopupResponse> {

        val query = QueryContainerBuilder().apply {
            putVariable("amount", AmountInput(amount))
            putVariable("recipientId", recipientId)
            putVariable("rule", rule)
            putVariable("cvv", cvv)
            putVariable("paymentSource", paymentSource)
            putVariable("failureUrl", "https://wallet.example/3ds/failure")
            putVariable("successUrl", "https://wallet.example/3ds/success")
        }

        val secureForm = networkService.request { networkService.retrofit.create(TopupApi::class.java).registerRecurringPaymentTopup(query) }
        // Uses the same precedence as fetchTopupAccount: nested registerRecurringPaymentTopup
        // errors win whenever they are non-null.
        secureForm.errors = secureForm.data?.registerRecurringPaymentTopup?.errors ?: secureForm.errors

        return when {
            secureForm.errors.isNullOrEmpty() -> ResponseWrapper(
                data = secureForm.data?.registerRecurringPaymentTopup
            )
            else -> ResponseWrapper(errors = secureForm.errors)
        }
    }

    /**
     * Differs from registerRecurringPaymentTopup only in targeting an existing recurringPaymentId
     * instead of a recipientId. Both return the same result type.
     */
    suspend fun updateRecurringPaymentTopup(
        amount: Double,
        recurringPaymentId: String,
        rule: String,
        paymentSource: String,
        cvv: String?
    ): ResponseWrapper<RecurringPaymentTopupResponse> {

        val query = QueryContainerBuilder().apply {
            putVariable("amount", AmountInput(amount))
            putVariable("recurringPaymentId", recurringPaymentId)
            putVariable("rule", rule)
            putVariable("cvv", cvv)
            putVariable("paymentSource", paymentSource)
            putVariable("failureUrl", "https://wallet.example/3ds/failure")
            putVariable("successUrl", "https://wallet.example/3ds/success")
        }

        val secureForm = networkService.request { networkService.retrofit.create(TopupApi::class.java).updateRecurringPaymentTopup(query) }
        secureForm.errors = secureForm.data?.updateRecurringPaymentTopup?.errors ?: secureForm.errors

        return when {
            secureForm.errors.isNullOrEmpty() -> ResponseWrapper(
                data = secureForm.data?.updateRecurringPaymentTopup
            )
            else -> ResponseWrapper(errors = secureForm.errors)
        }
    }

    /**
     * Confirms one occurrence of a recurring topup using the given payment source. It sends the
     * same fixed return URLs as the other card-facing calls.
     */
    suspend fun confirmRecurringPaymentTopupOccurrence(
        recurringPaymentTopupId: String,
        paymentSource: String,
        cvv: String?
    ): ResponseWrapper<ConfirmRecurringPaymentTopupOccurrenceData> {

        val query = QueryContainerBuilder().apply {
            putVariable("recurringPaymentTopupId", recurringPaymentTopupId)
            putVariable("cvv", cvv)
            putVariable("paymentSource", paymentSource)
            putVariable("failureUrl", "https://wallet.example/3ds/failure")
            putVariable("successUrl", "https://wallet.example/3ds/success")
        }

        val secureForm = networkService.request { networkService.retrofit.create(TopupApi::class.java).confirmRecurringPaymentTopupOccurrence(query) }
        secureForm.errors = secureForm.data?.confirmRecurringPaymentTopupOccurrence?.errors ?: secureForm.errors

        return when {
            secureForm.errors.isNullOrEmpty() -> ResponseWrapper(
                data = secureForm.data?.confirmRecurringPaymentTopupOccurrence
            )
            else -> ResponseWrapper(errors = secureForm.errors)
        }
    }

    suspend fun cancelRecurringPayment(
        recurringPaymentId: String
    ): ResponseWrapper<RecurringPayment> {

        val query = QueryContainerBuilder().apply {
            putVariable("recurringPaymentId", recurringPaymentId)
        }

        val secureForm = networkService.request { networkService.retrofit.create(TopupApi::class.java).cancelRecurringPayment(query) }
        secureForm.errors = secureForm.data?.cancelRecurringPayment?.errors ?: secureForm.errors

        return when {
            // Only the inner recurringPayment is returned, so no other field of the cancel payload
            // reaches the caller.
            secureForm.errors.isNullOrEmpty() -> ResponseWrapper(
                data = secureForm.data?.cancelRecurringPayment?.recurringPayment
            )
            else -> ResponseWrapper(errors = secureForm.errors)
        }
    }

    /**
     * Sends no variables and ignores the payload. Any response without top-level errors becomes
     * data = true, and payload-level errors are never consulted.
     */
    suspend fun askRecurringPayment(): ResponseWrapper<Boolean> {
        val query = QueryContainerBuilder()
        val response = networkService.request { networkService.retrofit.create(TopupApi::class.java).askRecurringPayment(query) }

        return when {
            response.errors.isNullOrEmpty() -> ResponseWrapper(data = true)
            else -> ResponseWrapper(errors = response.errors)
        }
    }

    suspend fun addTopupCard(token: String): ResponseWrapper<TopupAccount> {
        val query = QueryContainerBuilder().apply {
            putVariable("token", token)
            putVariable("failureUrl", "https://wallet.example/3ds/failure")
            putVariable("successUrl", "https://wallet.example/3ds/success")
        }

        val secureForm = networkService.request { networkService.retrofit.create(TopupApi::class.java).addTopupCard(query) }
        secureForm.errors = secureForm.data?.addTopupCard?.errors ?: secureForm.errors

        return when {
            // Success also requires a secureFormUrl. If that URL is null and no errors came back,
            // the result carries neither data nor errors.
            secureForm.errors.isNullOrEmpty() && secureForm.data?.addTopupCard?.secureFormUrl != null -> ResponseWrapper(
                data = secureForm.data?.addTopupCard
            )
            else -> ResponseWrapper(errors = secureForm.errors)
        }
    }

    /**
     * Returns true instead of payload data. Nested forgetTopupCard errors override the top-level
     * ones, as in the other mutations.
     */
    suspend fun forgetTopupCard(topupCardId: String): ResponseWrapper<Boolean> {
        val query = QueryContainerBuilder().apply {
            putVariable("topupCardId", topupCardId)
        }

        val response = networkService.request { networkService.retrofit.create(TopupApi::class.java).forgetTopupCard(query) }
        response.errors = response.data?.forgetTopupCard?.errors ?: response.errors

        return when {
            response.errors.isNullOrEmpty() -> ResponseWrapper(data = true)
            else -> ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Reads the result from the me object. A missing me counts as failure even without errors, and
     * then the result carries whatever errors there were, possibly none.
     */
    suspend fun listTopupCards(): ResponseWrapper<Me> {
        val secureForm = networkService.request { networkService.retrofit.create(TopupApi::class.java).listTopupCards(QueryContainerBuilder()) }

        return when {
            secureForm.errors.isNullOrEmpty() && secureForm.data?.me != null -> ResponseWrapper(
                data = secureForm.data?.me
            )
            else -> ResponseWrapper(errors = secureForm.errors)
        }
    }

    /**
     * Fetches bank_account_details/<token>.pdf and stores it as RIB_<iban>.pdf in the cache
     * directory. For example, token abc and iban X1 request bank_account_details/abc.pdf and write
     * RIB_X1.pdf, replacing any earlier file of that name.
     */
    suspend fun downloadBankDetailsPdf(
        token: String,
        iban: String
    ): ResponseWrapper<File> {
        // Returned whenever no file can be produced
        val missingFileResult = ResponseWrapper<File>(
            errors = listOf(NetworkError(context.getString(R.string.error_api_missingQuery)))
        )

        when {
            // An empty token or iban returns before any network use, since either would leave an
            // empty segment in the URL or the file name.
            token.isEmpty() || iban.isEmpty() -> return missingFileResult
        }

        // Retrofit requires its base URL to end with a slash, so appending the relative path
        // directly gives a path under the same API root.
        val request = Request.Builder()
            .url("${networkService.retrofit.baseUrl()}bank_account_details/$token.pdf")
            .build()

        return try {
            val proxyCache = context.applicationContext.cacheDir
            val client = bankDetailsClient

            // execute() blocks, hence the IO dispatcher. The call goes through bankDetailsClient,
            // so a repeated download may be answered from its HTTP cache, which shares the cache
            // directory with the written PDF.
            val response = withContext(Dispatchers.IO) { client.newCall(request).execute() }

            // use closes the response and its body on every branch, including the early return
            // taken when the body is null.
            response.use { when {
                !response.isSuccessful -> missingFileResult
                else -> {
                    val file = File(
                        proxyCache,
                        "RIB_${iban}.pdf"
                    )
                    // Reads the whole body into memory before writing it. A null body gives the
                    // missing-file error.
                    val bytes = withContext(Dispatchers.IO) { response.body?.byteStream()?.readBytes() } ?: return missingFileResult
                    // writeBytes truncates any existing file, so the newest download always
                    // replaces the previous one for the same iban.
                    withContext(Dispatchers.IO) { file.writeBytes(bytes) }
                    ResponseWrapper(
                        data = file
                    )
                }
            } }
        } catch (e: CancellationException) {
            // Cancellation has to propagate so the coroutine actually stops; without this clause
            // the generic catch below would turn it into an ordinary error result.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as an I/O or network failure, becomes a single
            // NetworkError carrying the exception message, which may be null.
            return ResponseWrapper(errors = listOf(NetworkError(e.message)))
        }
    }

    /**
     * Each method POSTs a JSON body to the relative graphql path. The GraphQuery name selects the
     * query document that the library sends along with the variables collected in the
     * QueryContainerBuilder.
     */
    interface TopupApi {

        /**
         * A status lookup that still uses POST like every other operation. Its response type is
         * imported from the timer package, not from data.models.
         */
        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_GetRecurringPaymentTopup")
        suspend fun checkRecurringPaymentTopupAuthorized(
            @Body query: QueryContainerBuilder
        ): ResponseWrapper<CheckRecurringPaymentTopupAuthorizedResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_RegisterRecurringPaymentTopup")
        suspend fun registerRecurringPaymentTopup(
            @Body query: QueryContainerBuilder
        ): ResponseWrapper<RegisterRecurringPaymentTopupResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_UpdateRecurringPaymentTopup")
        suspend fun updateRecurringPaymentTopup(
            @Body query: QueryContainerBuilder
        ): ResponseWrapper<UpdateRecurringPaymentTopupResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_ConfirmRecurringPaymentTopupOccurrence")
        suspend fun confirmRecurringPaymentTopupOccurrence(
            @Body query: QueryContainerBuilder
        ): ResponseWrapper<ConfirmRecurringPaymentTopupOccurrenceResponse>

        /**
         * askRecurringPayment never reads this response type; only its errors field affects the
         * result.
         */
        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_AskRecurringPayment")
        suspend fun askRecurringPayment(@Body query: QueryContainerBuilder): ResponseWrapper<AskRecurringPaymentResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_CancelRecurringPayment")
        suspend fun cancelRecurringPayment(@Body query: QueryContainerBuilder): ResponseWrapper<CancelRecurringPaymentResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_AddTopupCard")
        suspend fun addTopupCard(@Body query: QueryContainerBuilder): ResponseWrapper<AddTopupCardResponse>

        /**
         * Called by fetchTopupAccount, which reads topupAccount from this response along with that
         * payload's own errors list.
         */
        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_TopupAccount")
        suspend fun fetchTopupAccount(@Body query: QueryContainerBuilder): ResponseWrapper<TopupAccountResponse>

        /**
         * Returns a MeResponse whose me field listTopupCards unwraps and requires to be non-null.
         */
        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_ListTopupCard")
        suspend fun listTopupCards(@Body query: QueryContainerBuilder): ResponseWrapper<MeResponse>

        /**
         * The forgetTopupCard payload in this response is read only for its nested errors list.
         */
        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Topup_ForgetTopupCard")
        suspend fun forgetTopupCard(@Body query: QueryContainerBuilder): ResponseWrapper<ForgetTopupCardResponse>
    }
}
