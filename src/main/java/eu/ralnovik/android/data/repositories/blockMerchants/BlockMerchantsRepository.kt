/*
 * Reads and updates blocked merchant categories, for the user or for a child, through three
 * GraphQL operations. Each method creates the service from the executor's retrofit instance and
 * sends its variables in a QueryContainerBuilder. It then reduces the reply to a ResponseWrapper
 * that is built with either data or errors.
 */
package eu.ralnovik.android.data.repositories.blockMerchants

import eu.ralnovik.android.data.models.ChildResponse
import eu.ralnovik.android.data.models.MeResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.UpdateBlockedCategoryJson
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class BlockMerchantsRepository(
    private val networkService: RemoteRequestExecutor,
) {

    interface BlockMerchantsService {

        @Headers(value = ["Content-Type: application/json"])
        @GraphQuery("BlockMerchants_GetMeBlockedCategories")
        @POST("graphql")
        suspend fun getMeBlockedCategories(@Body request: QueryContainerBuilder): ResponseWrapper<MeResponse>

        @Headers(value = ["Content-Type: application/json"])
        @GraphQuery("BlockMerchants_GetChildBlockedCategories")
        @POST("graphql")
        suspend fun getChildBlockedCategories(@Body request: QueryContainerBuilder): ResponseWrapper<ChildResponse>

        @Headers(value = ["Content-Type: application/json"])
        @GraphQuery("BlockMerchants_UpdateBlockedCategory")
        @POST("graphql")
        suspend fun updateBlockedCategory(@Body request: QueryContainerBuilder): ResponseWrapper<UpdateBlockedCategoryJson>

    }

    suspend fun getChildBlockedCategories(
        childId: String
    ) = networkService.request {
        networkService.retrofit
            .create(BlockMerchantsService::class.java)
            .getChildBlockedCategories(QueryContainerBuilder().apply {
                putVariable("childId", childId)
            })
    }.let {
        // A reply with data drops any errors that came with it. Errors are returned only when data
        // is null.
        if (it.data != null) {
            ResponseWrapper(data = it.data)
        } else {
            ResponseWrapper<ChildResponse>(errors = it.errors)
        }
    }

    /**
     * Sends no variables, unlike the child query.
     */
    suspend fun getMeBlockedCategories() = networkService.request {
        networkService.retrofit
            .create(BlockMerchantsService::class.java)
            .getMeBlockedCategories(QueryContainerBuilder().apply {

            })
    }.let {
        if (it.data != null) {
            ResponseWrapper(data = it.data)
        } else {
            ResponseWrapper<MeResponse>(errors = it.errors)
        }
    }

    /**
     * The result carries no data, only Unit on success or the errors that were found.
     */
    suspend fun updateBlockedCategory(entity: UpdateBlockedCategoryEntity) = networkService.request {
        networkService.retrofit
            .create(BlockMerchantsService::class.java)
            .updateBlockedCategory(QueryContainerBuilder().apply {
                putVariable("categoryId", entity.categoryId)
                // childId is sent only when present; otherwise the variable is left out of the
                // request.
                entity.childId?.let { putVariable("childId", it) }
                putVariable("blocked", entity.blocked)
            })
    }.let {
        // Errors come either at the top level or inside the mutation payload
        val errors = it.errors?.takeIf { e -> e.isNotEmpty() } ?: it.data?.updateMerchantCategoryStatus?.errors
        // Top-level errors win when they are non-empty; otherwise the payload errors are used. For
        // example, top-level [] with payload [e1] gives errors [e1]. If there are no errors
        // anywhere, whether null or empty, the result is data Unit.
        if (errors.isNullOrEmpty()) {
            ResponseWrapper(data = Unit)
        } else {
            ResponseWrapper<Unit>(errors = errors)
        }
    }

}
