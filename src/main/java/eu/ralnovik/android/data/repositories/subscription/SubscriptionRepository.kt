/*
 * Wraps the GraphQL subscription operations in suspend functions that each return a
 * ResponseWrapper. Each method builds a QueryContainerBuilder with its variables and runs the
 * matching SubscriptionApi call inside networkService.request. It then checks the response errors.
 * When they are null or empty, it unwraps the nested payload. Otherwise it returns a wrapper that
 * carries only those errors. The repository keeps no state of its own, and a new Retrofit proxy is
 * created from networkService.retrofit on every call.
 */
package eu.ralnovik.android.data.repositories.subscription

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.AskPlanUpgradeResponse
import eu.ralnovik.android.data.models.ChangeCardResponse
import eu.ralnovik.android.data.models.ChangePlanResponseData
import eu.ralnovik.android.data.models.GetSubscriptionResponse
import eu.ralnovik.android.data.models.GetUpsellPlanResponse
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.models.MigrateLegacyToComfortResponse

import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class SubscriptionRepository(val networkService: RemoteRequestExecutor) {
    /**
     * Every operation posts JSON to the same graphql endpoint, and the GraphQuery name selects
     * which stored query the request carries.
     */
    interface SubscriptionApi {

        @POST("graphql")
        @GraphQuery("Subscription_Get")
        @Headers("Content-Type: application/json")
        suspend fun getSubscription(
                @Body requestBody: QueryContainerBuilder
        ): ResponseWrapper<GetSubscriptionResponse>

        @POST("graphql")
        @GraphQuery("Subscription_AskPlanUpgrade")
        @Headers("Content-Type: application/json")
        suspend fun askPlanUpgrade(
                @Body requestBody: QueryContainerBuilder
        ): ResponseWrapper<AskPlanUpgradeResponse>

        @POST("graphql")
        @GraphQuery("Subscription_ChangeCard")
        @Headers("Content-Type: application/json")
        suspend fun changeCard(
                @Body requestBody: QueryContainerBuilder
        ): ResponseWrapper<ChangeCardResponse>

        @POST("graphql")
        @GraphQuery("Subscription_ChangePlan")
        @Headers("Content-Type: application/json")
        suspend fun changePlan(
                @Body requestBody: QueryContainerBuilder
        ): ResponseWrapper<ChangePlanResponseData>

        @POST("graphql")
        @GraphQuery("Subscription_GetUpsellPlan")
        @Headers("Content-Type: application/json")
        suspend fun getUpsellPlan(
                @Body requestBody: QueryContainerBuilder
        ): ResponseWrapper<GetUpsellPlanResponse>

        @POST("graphql")
        @GraphQuery("Subscription_MigrateLegacyToComfort")
        @Headers("Content-Type: application/json")
        suspend fun migrateLegacyToComfort(
                @Body requestBody: QueryContainerBuilder
        ): ResponseWrapper<MigrateLegacyToComfortResponse>

    }

    /**
     * Sends the query with no variables and reads data.me.subscription from the result. If any
     * level of that path is missing, the result is a successful wrapper that holds null rather
     * than an error.
     */
    suspend fun getSubscription(): ResponseWrapper<Subscription?> {
        val request = QueryContainerBuilder()
        val response = networkService.request {
            networkService.retrofit.create(SubscriptionApi::class.java).getSubscription(request)
        }
        // Errors take priority, so any data that arrives in the same response is dropped.
        return if(response.errors.isNullOrEmpty()){
            ResponseWrapper(response.data?.me?.subscription)
        }else{
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Runs the migration with no variables and reports only success or the server errors, so the
     * result carries no subscription data.
     */
    suspend fun migrateLegacyToComfort(): ResponseWrapper<Unit> {
        val response = networkService.request {
            val request = QueryContainerBuilder()
            networkService.retrofit.create(SubscriptionApi::class.java).migrateLegacyToComfort(request)
        }
        return if(response.errors.isNullOrEmpty()){
            ResponseWrapper(Unit)
        }else{
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Reads the suggested upgrade plan from data.me.subscription.upsellPlan.
     */
    suspend fun getUpsellPlan(feature: String?): ResponseWrapper<Plan?> {
        val request = QueryContainerBuilder()
                .apply {
                    // A null feature leaves the variable out entirely, so getUpsellPlan(null)
                    // sends a request with no variables.
                    if (feature != null) {
                        putVariable("feature", feature)
                    }
                }
        val response = networkService.request {
            networkService.retrofit.create(SubscriptionApi::class.java).getUpsellPlan(request)
        }
        return if(response.errors.isNullOrEmpty()){
            ResponseWrapper(response.data?.me?.subscription?.upsellPlan)
        }else{
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Only the presence of errors matters here, because any returned data is discarded and success
     * maps to Unit.
     */
    suspend fun askPlanUpgrade(feature: String?): ResponseWrapper<Unit> {
        // Unlike getUpsellPlan, this passes feature to putVariable with no null check.
        val request = QueryContainerBuilder().putVariable("feature", feature)
        val response = networkService.request {
            networkService.retrofit.create(SubscriptionApi::class.java).askPlanUpgrade(request)
        }
        return if(response.errors.isNullOrEmpty()){
            ResponseWrapper(Unit)
        }else{
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Returns the updated subscription from data.changePlan.subscription, or a wrapper holding
     * null when the server leaves that field out.
     */
    suspend fun changePlan(planId: String): ResponseWrapper<Subscription?> {
        val request = QueryContainerBuilder().putVariable("planId", planId)
        val response = networkService.request {
            networkService.retrofit.create(SubscriptionApi::class.java).changePlan(request)
        }
        return if(response.errors.isNullOrEmpty()){
            ResponseWrapper(response.data?.changePlan?.subscription)
        }else{
            ResponseWrapper(errors = response.errors)
        }
    }

}
