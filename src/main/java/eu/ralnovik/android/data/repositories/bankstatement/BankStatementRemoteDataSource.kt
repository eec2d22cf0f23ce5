/*
 * Declares the Retrofit service for the bank statement GraphQL query and exposes the executor that
 * runs it. GetBankStatementFlow builds the service from that executor's retrofit instance.
 */
package eu.ralnovik.android.data.repositories.bankstatement

import eu.ralnovik.android.bankstatement.GetBankStatementResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class BankStatementRemoteDataSource(
    val networkService: RemoteRequestExecutor,
) {

    interface BankStatementService {

        /**
         * Posts JSON to the graphql endpoint, with the query chosen by its GraphQuery name.
         */
        @Headers(value = ["Content-Type: application/json"])
        @GraphQuery("Me_GetBankStatement")
        @POST("graphql")
        suspend fun getBankStatement(@Body request: QueryContainerBuilder): ResponseWrapper<GetBankStatementResponse>

    }

}
