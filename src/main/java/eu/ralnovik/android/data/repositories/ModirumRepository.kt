/*
 * Wraps two GraphQL operations sent through RemoteRequestExecutor: one that takes a child id, and
 * one that asks for a registration code. Each call creates the ModirumApi service from the shared
 * Retrofit instance inside networkService.request. It then folds the top-level and operation-level
 * errors into a ResponseWrapper. getRegistrationCode2 runs the registration request with no
 * variables and keeps only the code.
 */
package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.AskRegistrationCodeResponse
import eu.ralnovik.android.data.models.AlmeFenTemporarilyDataResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class ModirumRepository(private val networkService: RemoteRequestExecutor) {

    suspend fun almeFenTemporarily(
        childId: String
    ): ResponseWrapper<Unit> {
        val response = networkService.request {
            val service = networkService.retrofit.create(ModirumApi::class.java)

            val container = QueryContainerBuilder().apply {
                putVariable("childId", childId)
            }

            service.almeFenTemporarily(container)
        }
        // Success needs no top-level errors and no errors nested in the almeFenTemporarily
        // payload; a null data or payload counts as error-free here.
        return if (
            response.errors.isNullOrEmpty()
            && response.data?.almeFenTemporarily?.errors.isNullOrEmpty()
        ) {
            ResponseWrapper(data = Unit)
        } else {
            // Non-empty top-level errors take priority; an empty top-level list falls through to
            // the nested payload errors, which may themselves be null.
            ResponseWrapper(
                errors = response.errors?.takeIf { it.isNotEmpty() } ?: response.data?.almeFenTemporarily?.errors
            )
        }
    }

    suspend fun requestRegistrationCode(builder: QueryContainerBuilder): ResponseWrapper<String?> {
        val response = networkService.request {
            val service = networkService.retrofit.create(ModirumApi::class.java)
            service.askRegistrationCode(builder)
        }
        // A null registration code counts as failure even without errors, so the wrapper may then
        // carry null or empty errors and no data.
        return if (
            response.errors.isNullOrEmpty()
            && response.data?.askModirumRegistrationCode?.registrationCode != null
        ) {
            ResponseWrapper(data = response.data.askModirumRegistrationCode.registrationCode)
        } else {
            ResponseWrapper(errors = response.errors)
        }
    }

    /**
     * Errors are discarded here, so any failure returns null just like a missing code.
     */
    suspend fun getRegistrationCode2(): String? {
        val query = QueryContainerBuilder()
        return requestRegistrationCode(query).data
    }


    interface ModirumApi {
        @GraphQuery("Modirum_GetRegistrationCode")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun askRegistrationCode(@Body request: QueryContainerBuilder): ResponseWrapper<AskRegistrationCodeResponse>

        @GraphQuery("Modirum_AlmeFenTemporarily")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun almeFenTemporarily(@Body request: QueryContainerBuilder): ResponseWrapper<AlmeFenTemporarilyDataResponse>
    }


}
