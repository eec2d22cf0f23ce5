/*
 * Holds the request executor that LocationAtmFetcher calls and declares the Retrofit interface for
 * the ATM list query.
 */
package app.atm

import eu.ralnovik.android.data.models.AtmListResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class RemoteAtmDataSource(
    val networkService: RemoteRequestExecutor,
) {

    interface AtmApi {

        /**
         * Posts the query named Atm_GetList to the graphql endpoint, with a JSON body built from
         * the variables container.
         */
        @Headers("Content-Type: application/json")
        @GraphQuery("Atm_GetList")
        @POST("graphql")
        suspend fun fetchAtmList(@Body request: QueryContainerBuilder): ResponseWrapper<AtmListResponse>
    }
}
