/*
 * Wraps three GraphQL passcode-reset calls in suspend functions that return ResponseWrapper<Unit>.
 * Each function builds a QueryContainerBuilder of variables and runs the matching PasscodeApi call
 * through networkService.request. It then merges payload, data and transport errors into one list,
 * and reports failure only when that list is non-empty. Only priteLor also parses a retry time
 * from its payload and publishes it through retryFlow.
 */
package app.passcode.data

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.PasscodePayload
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

class PasscodeRepository(private val networkService: RemoteRequestExecutor) {

    /**
     * Starts as null until a priteLor response carries a parsable retry time.
     */
    private val retryState = MutableStateFlow<RetryOtpResponseEntity?>(null)
    /**
     * StateFlow keeps only the latest entity and skips a value equal to the current one, so two
     * responses with the same retry instant notify collectors once.
     */
    val retryFlow = retryState.asStateFlow()

    val coroutineContext: CoroutineContext = Dispatchers.Default + Job()

    /**
     * Every call is a JSON POST to the relative path graphql on networkService.retrofit; the
     * GraphQuery value names the query the library supplies for the container.
     */
    interface PasscodeApi {
        @GraphQuery("Passcode_ChangePasscode")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun changePasscode(@Body container: QueryContainerBuilder):
                ResponseWrapper<PasscodePayload.ChangePasscode>

        @GraphQuery("Passcode_PriteLor")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun priteLor(@Body container: QueryContainerBuilder):
                ResponseWrapper<PasscodePayload.PriteLor>

        @GraphQuery("Passcode_VerifyOtp")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun verifyOtp(@Body container: QueryContainerBuilder):
                ResponseWrapper<PasscodePayload.VerifyOtp>

    }


    /**
     * Sends the phone number and birth date, then merges the errors; the retry state is updated
     * before the result is chosen, so it changes even when errors are returned.
     */
    suspend fun priteLor(
        phoneNumber: String,
        date: Date
    ): ResponseWrapper<Unit> {
        var response = networkService.request {
            // Formats in the device default time zone, so the local calendar day of date is sent;
            // Locale.US keeps the digits ASCII.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val otpService = networkService.retrofit.create(PasscodeApi::class.java)
            val body = QueryContainerBuilder()
                .putVariable("phoneNumber", phoneNumber)
                .putVariable("dateOfBirth", simpleDateFormat.format(date))
            otpService.priteLor(body)
        }

        // Errors nested in the priteLor payload win, then top-level GraphQL data errors,
        // then transport errors; an empty list still counts as a result and stops the fallback.
        val networkErrors = response.data?.priteLor?.errors?.map { err ->
            NetworkError(message = err.message, path = err.path)
        } ?: response.data?.errors?.map { err ->
            NetworkError(message = err.message, path = err.path)
        } ?:
            response.errors

        response.errors = networkErrors

        val retryAtString = response.data?.priteLor?.nextRetryAt
        // The quoted 'Z' is matched as a literal character rather than read as a zone offset, so
        // the zone has to come from the next line.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE)
        // Without UTC the parsed instant would be shifted by the device offset.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // A null string skips parsing; text whose start does not match makes
        // SimpleDateFormat.parse throw ParseException out of this function.
        val nrt = retryAtString?.let { sdf.parse(it) }
        // Only a parsed time overwrites the state, stored as epoch milliseconds; a response
        // without nextRetryAt keeps the previous value.
        nrt?.let { nextRetryAt ->
            retryState.value = RetryOtpResponseEntity(nextRetryAt.time)
        }

        // Null and empty error lists both give data = Unit; only a list with at least one entry
        // becomes a failure wrapper.
        return when {
            networkErrors?.isNotEmpty() == true -> ResponseWrapper(errors = networkErrors)
            else -> ResponseWrapper(data = Unit)
        }
    }

    /**
     * Sends the phone number, code and new passcode in one variables map; retryState is left
     * untouched.
     */
    suspend fun changePasscode(
        phoneNumber: String,
        code: String,
        newPasscode: String
    ): ResponseWrapper<Unit> {

        var response = networkService.request {
            val otpService = networkService.retrofit.create(PasscodeApi::class.java)
            val body = QueryContainerBuilder()
                .putVariables(mapOf("phoneNumber" to phoneNumber, "code" to code, "newPasscode" to newPasscode))
            otpService.changePasscode(body)
        }

        // Same precedence as priteLor: payload errors, then data errors, then transport
        // errors.
        val networkErrors = response.data?.changePasscode?.errors?.map { err ->
            NetworkError(message = err.message, path = err.path)
        } ?: response.data?.errors?.map { err ->
            NetworkError(message = err.message, path = err.path)
        } ?:
        response.errors


        response.errors = networkErrors

        return when {
            networkErrors?.isNotEmpty() == true -> ResponseWrapper(errors = networkErrors)
            else -> ResponseWrapper(data = Unit)
        }
    }

    /**
     * Checks the code for the phone number; success follows the same null-or-empty rule as the
     * other calls.
     */
    suspend fun verifyOtp(
        phoneNumber: String,
        code: String
    ): ResponseWrapper<Unit> {
        val response = networkService.request {
            val otpService = networkService.retrofit.create(PasscodeApi::class.java)
            val body = QueryContainerBuilder()
                .putVariable("phoneNumber", phoneNumber)
                .putVariable("code", code)
            otpService.verifyOtp(body)
        }

        // Payload errors are read from verifyPasscodeForgottenOtp; the other fallbacks match
        // priteLor.
        val networkErrors = response.data?.verifyPasscodeForgottenOtp?.errors?.map { err ->
            NetworkError(message = err.message, path = err.path)
        } ?: response.data?.errors?.map { err ->
            NetworkError(message = err.message, path = err.path)
        } ?:
        response.errors

        response.errors = networkErrors
        return when {
            networkErrors?.isNotEmpty() == true -> ResponseWrapper<Unit>(errors = networkErrors)
            else -> ResponseWrapper(data = Unit)
        }
    }
}
