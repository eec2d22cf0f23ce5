/*
 * Fetches constants with a GraphQL POST through the shared request executor, and passes the
 * wrapped response on unchanged unless it carries errors.
 */
package app.constants

import eu.ralnovik.android.data.models.ConstantsJsonResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import app.network.RemoteRequestExecutor

/**
 * Repository used for getting Constants from API
 */
class ConstantsRepository(val networkService: RemoteRequestExecutor) {

    interface ConstantsApi {
        /**
         * The GraphQuery name picks the query that goes into the request body built from
         * QueryContainerBuilder.
         */
        @GraphQuery("Constants_GetConstants")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun getConstants(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<ConstantsJsonResponse>
    }

    suspend fun fetchConstants(): ResponseWrapper<ConstantsJsonResponse> {
        val response = networkService.request {
            with(networkService) {
                // A new Retrofit proxy is created from the executor's retrofit instance on every
                // call.
                val constantsServiceApi = retrofit.create(ConstantsApi::class.java)
                constantsServiceApi.getConstants(QueryContainerBuilder())
            }
        }

        // A non-empty error list yields a new wrapper built from the errors alone; null or empty
        // errors return the response as received.
        return when {
            response.errors?.isNotEmpty() == true -> ResponseWrapper<ConstantsJsonResponse>(
                errors = response.errors
            )
            else -> response
        }
    }
}
