/*
 * Fetches announcement cards and a single announcement bottom sheet from a GraphQL endpoint
 * through Retrofit. Each fetch builds a query container and asks the request executor to run a
 * call on a Retrofit-created FeatureGraphApi. It then unwraps the response: a non-empty error list
 * is passed on alone, otherwise the nested payload becomes the data. The annotated interface ties
 * each call to a named GraphQL query posted to the graphql path.
 */
package eu.ralnovik.android.data.repositories.feature

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.feature.AnnouncementBottomSheetJson
import eu.ralnovik.android.data.models.feature.AnnouncementBottomSheetJsonResponse
import eu.ralnovik.android.data.models.feature.AnnouncementCardJson
import eu.ralnovik.android.data.models.feature.AnnouncementCardJsonResponse
import eu.ralnovik.android.data.repositories.QueryHelper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class FeatureRemoteDataSource(private val networkService: RemoteRequestExecutor) {

    suspend fun fetchCards(): ResponseWrapper<List<AnnouncementCardJson>?> {

        // Cards take no query variables, so the builder stays empty.
        val queryContainer = QueryContainerBuilder()
        val response = networkService.request<AnnouncementCardJsonResponse> {
            // The API proxy is created inside the request block on every call rather than held in
            // a field.
            val featureApi = networkService.retrofit.create(FeatureGraphApi::class.java)
            featureApi.queryCards(queryContainer)
        }

        return with(response) {

            // Both a null and an empty error list count as success; if any errors are present, any
            // returned data is dropped.
            if (errors.isNullOrEmpty())
                ResponseWrapper(data?.announcementCards)
            else ResponseWrapper(errors = errors)
        }
    }

    suspend fun fetchBottomSheet(bottomSheetId: String): ResponseWrapper<AnnouncementBottomSheetJson?> {

        // The id is sent as the bottomSheetId query variable.
        val queryContainer = QueryHelper.createQuery("bottomSheetId", bottomSheetId)
        val response = networkService.request<AnnouncementBottomSheetJsonResponse> {
            val featureApi = networkService.retrofit.create(FeatureGraphApi::class.java)
            featureApi.queryBottomSheet(queryContainer)
        }

        return with(response) {

            if (errors.isNullOrEmpty())
                ResponseWrapper(data?.bottomSheet)
            else ResponseWrapper(errors = errors)
        }
    }

    interface FeatureGraphApi {

        @GraphQuery("Feature_GetAnnouncementCards")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun queryCards(
            @Body queryContainer: QueryContainerBuilder
        ): ResponseWrapper<AnnouncementCardJsonResponse>

        @GraphQuery("Feature_GetAnnouncementBottomSheet")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun queryBottomSheet(
            @Body queryContainer: QueryContainerBuilder
        ): ResponseWrapper<AnnouncementBottomSheetJsonResponse>
    }
}
