/*
 * Exposes referral queries as cold flows: each collection builds a fresh flow object that runs one
 * request through the shared executor and emits one wrapped result. The two teenReferral overloads
 * differ by the cursor: without it the counts flow runs, and with it the pending-page flow runs.
 * ReferralApi declares the GraphQL operations these flows call by creating a Retrofit proxy.
 */
package app.referral

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.referral.teen.data.GetReferralResponse
import eu.ralnovik.android.referral.teen.data.Referral
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class ReferralService(
    val networkService: RemoteRequestExecutor,
) {
    /** The validated referrals, a page of 20 after the cursor [after]. */
    fun referral(after: String?): Flow<ResponseWrapper<Referral>> = flow { PagedReferralFlow(this@ReferralService, after)(this) }

    /** The referral with its code, as the share screens read it. */
    fun referralRaw(): Flow<ResponseWrapper<Referral>> = flow { ReferralCountFlow(this@ReferralService).invoke(this) }

    /** The referral counts. */
    fun teenReferral(): Flow<ResponseWrapper<Referral>> = flow { ReferralFlow(this@ReferralService)(this) }

    /** The pending referrals, a page of 20 after the cursor [after]. */
    fun teenReferral(after: String?): Flow<ResponseWrapper<Referral>> = flow { ReferralFetchFlow(this@ReferralService, after).invoke(this) }

    /**
     * Every operation posts a JSON body to the graphql path. The GraphQuery annotation names the
     * stored query whose text is sent, and the builder carries its variables.
     */
    internal interface ReferralApi {

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_GetValidatedReferral")
        suspend fun getValidatedReferral(@Body request: QueryContainerBuilder): ResponseWrapper<GetReferralResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_GetReferralCount")
        suspend fun getReferralCount(@Body request: QueryContainerBuilder): ResponseWrapper<GetReferralResponse>

        /**
         * Called by ReferralCountFlow, which referralRaw runs.
         */
        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_GetReferral")
        suspend fun getReferral(@Body request: QueryContainerBuilder): ResponseWrapper<GetReferralResponse>

        /**
         * Called by ReferralFetchFlow with the first and after variables.
         */
        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_GetPendingReferral")
        suspend fun getPendingReferral(@Body request: QueryContainerBuilder): ResponseWrapper<GetReferralResponse>
    }
}
