/*
 * Runs three GraphQL operations on activity items through suspend methods. Each method builds the
 * ActivityApi proxy from the executor's Retrofit instance and makes the call inside the executor's
 * request block. Each result is turned into a ResponseWrapper: delete and mark-read return true
 * when no errors come back, and fetch unwraps the item list from the response data. On failure,
 * the server's errors are passed on unchanged.
 */
package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.ActivityItem
import eu.ralnovik.android.data.models.ActivityItemsResponse
import eu.ralnovik.android.data.models.CashbackOfferResponse
import eu.ralnovik.android.data.models.EnableCashbackResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class ActivityRepository(private val networkService: RemoteRequestExecutor) {

    /**
     * The builder is sent as the request body as is, so the caller must already have set any
     * variables that identify the item.
     */
    suspend fun deleteActivityItem(id:QueryContainerBuilder): ResponseWrapper<Boolean> {
        val deleteResponse = networkService.request {
            networkService.retrofit.create(ActivityApi::class.java).deleteActivityItem(
               id)
        }
        // Success depends only on the error list being null or empty and the data is ignored, so a
        // reply with neither data nor errors still gives true.
        return if (deleteResponse.errors.isNullOrEmpty()) {
            ResponseWrapper(true)
        } else {
            ResponseWrapper(errors = deleteResponse.errors)
        }
    }

    /**
     * Sends a new, empty builder, so this request carries no variables.
     */
    suspend fun fetchActivityItems(): ResponseWrapper<List<ActivityItem>> {
        val activityItems: ResponseWrapper<ActivityItemsResponse> = networkService.request {
            networkService.retrofit.create(ActivityApi::class.java).
                    getActivityItems2(QueryContainerBuilder())
        }
        // Unlike the other two methods, this one checks data rather than errors. When data is
        // present, any errors sent with it are dropped. When data is null, the errors are
        // returned, and they may also be null.
        return if(activityItems.data!=null) {
            ResponseWrapper(activityItems.data?.activityItems)
        } else {
            ResponseWrapper(errors = activityItems.errors)
        }
    }

    /**
     * Forwards the caller's builder to readActivityItem and, like delete, reports true whenever no
     * errors are returned.
     */
    suspend fun markActivityItemRead(id: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val enableCashbackResponse: ResponseWrapper<EnableCashbackResponse> =
            networkService.request {
                networkService.retrofit.create(ActivityApi::class.java).
                        readActivityItem(id)
            }
        return if (enableCashbackResponse.errors.isNullOrEmpty()) {
            ResponseWrapper(true)
        } else {
            ResponseWrapper(errors = enableCashbackResponse.errors)
        }
    }
    /**
     * Each method POSTs a JSON body to the graphql path, and its GraphQuery annotation selects the
     * named operation that is sent.
     */
    public interface ActivityApi {

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Activity_GetActivityItems")
        suspend fun getActivityItems2(@Body query: QueryContainerBuilder):
                ResponseWrapper<ActivityItemsResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Activity_DeleteActivityItem")
        suspend fun deleteActivityItem(@Body query: QueryContainerBuilder):
                ResponseWrapper<CashbackOfferResponse>

        @POST("graphql")
        @Headers("Content-Type: application/json")
        @GraphQuery("Activity_ReadActivityItem")
        suspend fun readActivityItem(@Body query: QueryContainerBuilder):
                ResponseWrapper<EnableCashbackResponse>
    }
}
