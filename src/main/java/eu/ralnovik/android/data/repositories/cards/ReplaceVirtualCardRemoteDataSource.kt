/*
 * Sends the GraphQL mutation that replaces a virtual card, built from a reason, optional free text
 * and an optional child id. The reply becomes a ResponseWrapper that holds either the new card or
 * the error list.
 */
package eu.ralnovik.android.data.repositories.cards

import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.ReplaceVirtualCardReason
import eu.ralnovik.android.data.models.ReplaceVirtualCardResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.QueryHelper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class ReplaceVirtualCardRemoteDataSource(val networkService: RemoteRequestExecutor) {

    suspend fun replaceVirtualCard(
        reason: ReplaceVirtualCardReason,
        reasonText: String?,
        childId: String?
    ): ResponseWrapper<Card> {

        // Builds the variable container with childId, then the next two lines add their variables
        // to the same container.
        val request = QueryHelper.createQuery("childId", childId)
        // The enum constant's name is sent, so renaming a ReplaceVirtualCardReason constant
        // changes the value the server receives.
        request.putVariable("reason", reason.name)
        request.putVariable("reasonText", reasonText)

        val response = networkService.request {
            networkService.retrofit.create(ReplaceVirtualCardService::class.java).replaceVirtualCard(request)
        }

        // Mutation errors take precedence over the response's own errors
        val errors = response.data?.replaceVirtualCard?.errors ?: response.errors

        // A null error list and an empty one both count as success; the card can still be null if
        // the payload lacks it.
        return if (errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.replaceVirtualCard?.card)
        } else {
            ResponseWrapper(errors = errors)
        }

    }

    /**
     * Retrofit creates this interface on each call; the mutation is posted to the graphql path as
     * JSON.
     */
    interface ReplaceVirtualCardService {
        @GraphQuery("Card_ReplaceVirtualCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun replaceVirtualCard(@Body request: QueryContainerBuilder): ResponseWrapper<ReplaceVirtualCardResponse>

    }
}
