/*
 * Runs two GraphQL mutations, one starting identity verification and one uploading proof of
 * address, each through the executor's request wrapper on a Retrofit KycService. Both methods
 * first replace the top-level errors with the operation-level errors nested in the payload
 * whenever that nested list exists, so those take precedence. Each raw response is then reduced to
 * a simple ResponseWrapper that carries either a result or the merged errors.
 */
package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.StartIdentificationResponse
import eu.ralnovik.android.data.models.UploadProofOfAddressResponse
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * KYC identity verification and proof of address upload.
 */
class KycRepository(val networkService: RemoteRequestExecutor) {

  /**
   * A null redirectUrl is still put into the query variables unchanged. On success the result is
   * the verification url.
   */
  suspend fun startIdentityVerification(redirectUrl: String?)
          : ResponseWrapper<String> {

    val queryContainerBuilder = QueryContainerBuilder().putVariable("redirectUrl", redirectUrl)
    val startIdentityVerification = networkService.request {
      networkService.retrofit.create(KycService::class.java).startIdentification(queryContainerBuilder)
    }

    // Any non-null nested list wins, even an empty one. For example, nested [] with top-level [e1]
    // yields [], so the url is then read. This step mutates the response object itself.
    startIdentityVerification.errors = startIdentityVerification.data
            ?.startIdentityVerification?.errors ?: startIdentityVerification.errors

    // The url is only returned when no errors were reported
    if (startIdentityVerification.errors.isNullOrEmpty()) {
      // If there are no errors but the url is missing, control falls through and returns the null
      // or empty errors.
      startIdentityVerification.data?.startIdentityVerification?.user
              ?.kyc?.identityVerification?.url?.let {
        return ResponseWrapper(data = it)
      }
    }
    return ResponseWrapper(errors = startIdentityVerification.errors)
  }

  /**
   * The caller builds the query variables, and no payload field besides errors is read.
   */
  suspend fun uploadProofOfAddress(queryContainerBuilder: QueryContainerBuilder)
          : ResponseWrapper<Boolean> {

    val uploadProofOfAddress = networkService.request {
      networkService.retrofit.create(KycService::class.java).uploadProofOfAddress(queryContainerBuilder)
    }

    uploadProofOfAddress.errors = uploadProofOfAddress.data
            ?.uploadProofOfAddress?.errors ?: uploadProofOfAddress.errors

    // Success means only that no errors remain after the merge, so a null data with no errors
    // still yields true.
    return if (uploadProofOfAddress.errors.isNullOrEmpty())
      ResponseWrapper(data = true)
    else ResponseWrapper(errors = uploadProofOfAddress.errors)
  }

  interface KycService {

    @Headers(value = ["Content-Type: application/json"])
    @POST("graphql")
    @GraphQuery("Kyc_StartIdentification")
    suspend fun startIdentification(
            @Body queryContainerBuilder: QueryContainerBuilder,
    ): ResponseWrapper<StartIdentificationResponse>

    @POST("graphql")
    @GraphQuery("Kyc_UploadProofOfAddress")
    suspend fun uploadProofOfAddress(
            @Body queryContainerBuilder: QueryContainerBuilder,
    ): ResponseWrapper<UploadProofOfAddressResponse>

  }
}
