/*
 * Runs the sign-in related GraphQL operations over Retrofit and reduces each raw response to a
 * wrapper holding either the operation's payload or its errors. Every public method follows one
 * path: build an AuthApi proxy from networkService.retrofit, run the call inside
 * networkService.request, move the errors found inside the payload onto the response, then return
 * the payload only when no errors remain. None of the methods keeps state between calls, so they
 * can be called in any order.
 */
package eu.ralnovik.android.data.repositories

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.Device
import eu.ralnovik.android.data.models.InitSession
import eu.ralnovik.android.data.models.InitSessionResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.SignIn
import eu.ralnovik.android.data.models.SignInWithProvider
import eu.ralnovik.android.data.models.SignOut
import eu.ralnovik.android.data.models.SignOutResponse
import eu.ralnovik.android.data.models.SigninInResponse
import eu.ralnovik.android.data.models.SigninInWithProviderResponse
import eu.ralnovik.android.data.models.UpdateDeviceResponse
import eu.ralnovik.android.data.models.VerifyOtp
import eu.ralnovik.android.data.models.VerifyOtpResponse
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class AuthRepository(val networkService: RemoteRequestExecutor) {
    /**
     * Each function posts to the same "graphql" path, and its GraphQuery annotation picks the
     * named operation. The QueryContainerBuilder body carries the variables.
     */
    interface AuthApi {
        @Headers("Content-Type: application/json")
        @GraphQuery("Signin_SignIn")
        @POST("graphql")
        suspend fun signIn(@Body request: QueryContainerBuilder): ResponseWrapper<SigninInResponse>

        @Headers("Content-Type: application/json")
        @GraphQuery("Signin_InitSession")
        @POST("graphql")
        suspend fun initSession(@Body request: QueryContainerBuilder): ResponseWrapper<InitSessionResponse>

        @Headers("Content-Type: application/json")
        @GraphQuery("Signin_UpdateDevice")
        @POST("graphql")
        suspend fun updateDevice(@Body request: QueryContainerBuilder): ResponseWrapper<UpdateDeviceResponse>

        @Headers("Content-Type: application/json")
        @GraphQuery("Signin_SignInWithProvider")
        @POST("graphql")
        suspend fun signInWithProvider(@Body request: QueryContainerBuilder):
                ResponseWrapper<SigninInWithProviderResponse>

        @Headers("Content-Type: application/json")
        @GraphQuery("Signin_VerifyOTP")
        @POST("graphql")
        suspend fun verifyOtp(@Body request: QueryContainerBuilder): ResponseWrapper<VerifyOtpResponse>

        @Headers("Content-Type: application/json")
        @GraphQuery("Signin_SignOut")
        @POST("graphql")
        suspend fun signOut(@Body request: QueryContainerBuilder): ResponseWrapper<SignOutResponse>
    }

    /**
     * The returned wrapper holds the initSession payload on success, or only the merged errors
     * otherwise.
     */
    suspend fun initSession(query: QueryContainerBuilder): ResponseWrapper<InitSession> {
        val response: ResponseWrapper<InitSessionResponse> = networkService.request {
            // A new AuthApi proxy is created on every call to this method and to its siblings.
            networkService.retrofit.create(AuthApi::class.java).initSession(query)
        }
        // Errors reported inside the payload take precedence over the top-level ones
        response.errors = response.data?.initSession?.errors ?: response.errors
        // Both conditions are needed. If the errors are null but initSession is null, the error
        // branch returns a wrapper with no data and null errors.
        if (response.errors.isNullOrEmpty() && response.data?.initSession != null) {
            return ResponseWrapper(response.data?.initSession)
        }
        return ResponseWrapper(errors = response.errors)
    }
    /**
     * This uses the same merge-and-unwrap steps as initSession, applied to the signIn field.
     */
    suspend fun signIn(query: QueryContainerBuilder): ResponseWrapper<SignIn?> {
        val response: ResponseWrapper<SigninInResponse> = networkService.request {
            networkService.retrofit.create(AuthApi::class.java).signIn(query)
        }
        // A non-null nested list wins even when it is empty. For example, nested [] and top-level
        // [e1] leaves errors as [], and then success depends only on signIn being non-null.
        response.errors = response.data?.signIn?.errors ?: response.errors
        if (response.errors.isNullOrEmpty() && response.data?.signIn != null) {
            return ResponseWrapper(response.data?.signIn)
        }
        return ResponseWrapper(errors = response.errors)
    }

    /**
     * This unwraps the signInWithProvider field with the same error precedence as the methods
     * above.
     */
    suspend fun signInWithProvider(query: QueryContainerBuilder):
            ResponseWrapper<SignInWithProvider?> {
        val response: ResponseWrapper<SigninInWithProviderResponse> = networkService.request {
            networkService.retrofit.create(AuthApi::class.java).signInWithProvider(query)
        }
        response.errors = response.data?.signInWithProvider?.errors ?: response.errors
        if (response.errors.isNullOrEmpty()
            && response.data?.signInWithProvider != null) {
                return ResponseWrapper(response.data?.signInWithProvider)
        }
        return ResponseWrapper(errors = response.errors)
    }

    /**
     * This unwraps the signOut field. A response without that field yields an error-only wrapper.
     */
    suspend fun signOut(query: QueryContainerBuilder): ResponseWrapper<SignOut?> {
        val response: ResponseWrapper<SignOutResponse> = networkService.request {
            networkService.retrofit.create(AuthApi::class.java).signOut(query)
        }
        // The merged errors are written back onto the response object before the check, so the
        // check and the returned wrapper both see them.
        response.errors = response.data?.signOut?.errors ?: response.errors
        if (response.errors.isNullOrEmpty()
            && response.data?.signOut != null) {
            return ResponseWrapper(response.data?.signOut)
        }
        return ResponseWrapper(errors = response.errors)
    }

    /**
     * Unlike the others, this unwraps one level deeper and returns the device inside updateDevice.
     */
    suspend fun updateDevice(query: QueryContainerBuilder): ResponseWrapper<Device?> {
        val response: ResponseWrapper<UpdateDeviceResponse> = networkService.request {
            networkService.retrofit.create(AuthApi::class.java).updateDevice(query)
        }
        response.errors = response.data?.updateDevice?.errors ?: response.errors
        // A present updateDevice with a null device still takes the error branch. In that case the
        // wrapper carries whatever errors were merged, possibly none.
        if (response.errors.isNullOrEmpty()
            && response.data?.updateDevice?.device != null) {
            return ResponseWrapper(response.data?.updateDevice?.device)
        }
        return ResponseWrapper(errors = response.errors)
    }
    /**
     * This unwraps the verifyOtp field. The result type is declared non-nullable, yet on failure
     * the wrapper has only errors.
     */
    suspend fun verifyOtp(query: QueryContainerBuilder):
            ResponseWrapper<VerifyOtp> {
        val response: ResponseWrapper<VerifyOtpResponse> = networkService.request {
            networkService.retrofit.create(AuthApi::class.java).verifyOtp(query)
        }
        response.errors = response.data?.verifyOtp?.errors ?: response.errors
        if (response.errors.isNullOrEmpty() && response.data?.verifyOtp != null) {
            return ResponseWrapper(response.data?.verifyOtp)
        }
        // Errors pass through unchanged here, and no data is attached.
        return ResponseWrapper(errors = response.errors)
    }
}
