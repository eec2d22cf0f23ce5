/*
 * Requests Google Pay push-provisioning security data through a GraphQL mutation. A Retrofit
 * service is built from the shared executor's retrofit instance and run inside the executor's
 * request wrapper. The nested provisionWallet security payload is then reduced to a
 * ResponseWrapper holding either that object or the response's errors.
 */
package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.GooglePaySecurity
import eu.ralnovik.android.data.models.PushProvisioningResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class GooglePayRepository(private val networkService: RemoteRequestExecutor) {

  suspend fun fetchGooglePaySecurity(queryContainerBuilder: QueryContainerBuilder)
          : ResponseWrapper<GooglePaySecurity> {

    val pushProvisioningResponse = networkService.request {
      networkService.retrofit.create(GooglePayService::class.java).addGooglePay(queryContainerBuilder)
    }

    // If any link from data through provisionWallet to security is null, the top-level errors are
    // returned instead, even if that list is itself null.
    return pushProvisioningResponse.data?.provisionWallet?.security?.let {
      ResponseWrapper(data = it)
    } ?: ResponseWrapper(errors = pushProvisioningResponse.errors)
  }

  interface GooglePayService {

    @Headers(value = ["Content-Type: application/json"])
    @POST("graphql")
    @GraphQuery("Card_AddGooglePay")
    suspend fun addGooglePay(@Body queryContainerBuilder: QueryContainerBuilder)
            : ResponseWrapper<PushProvisioningResponse>

  }
}
