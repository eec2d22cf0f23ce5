/*
 * Sends profile GraphQL requests through the shared request executor and unwraps their responses.
 * Each method builds a Retrofit ProfileApi proxy inside the executor's request block and posts a
 * query container to the graphql endpoint. It then maps the typed response into a ResponseWrapper
 * holding only the part callers need, alongside the server's errors. Only the cover update sets a
 * variable; the two reads send an empty container.
 */
package profile

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.GetProfileCoversResponse
import eu.ralnovik.android.data.models.MeResponse
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.UpdateProfileCoverResponse
import eu.ralnovik.android.data.models.shared.CoverJson
import eu.ralnovik.android.data.repositories.QueryHelper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class ProfileRemoteDataSource(val networkService: RemoteRequestExecutor)
{
 
    suspend fun getProfile() : ResponseWrapper<Profile>
    {
        val result = networkService.request {
            networkService.retrofit.create(ProfileApi::class.java).getProfile(QueryContainerBuilder())
        }
        
        // A null data field yields a wrapper with only errors. Data without a me or profile inside
        // also yields a null profile, with the errors kept.
        return if(result.data != null)
            ResponseWrapper(result.data?.me?.profile, result.errors)
        else 
            ResponseWrapper(errors = result.errors)
    }
    
    
    suspend fun getProfileCovers2() : ResponseWrapper<List<CoverJson>>
    {
        val result = networkService.request {
            networkService.retrofit.create(ProfileApi::class.java).getProfileCovers3(QueryContainerBuilder())
        }
    
        return if(result.data != null)
            ResponseWrapper(result.data?.profileCovers, result.errors)
        else
            ResponseWrapper(errors = result.errors)
    }
    
    
    suspend fun updateProfileCover(coverId: String) : ResponseWrapper<Unit>
    {
        // The cover id travels as the GraphQL variable named id.
        val query = QueryHelper.createQuery(variable = "id", value = coverId)
        val result = networkService.request {
            networkService.retrofit.create(ProfileApi::class.java).updateProfileCover(query)
        }
        // Success is judged only by data being non-null; the response payload is not passed on, so
        // callers get Unit.
        return if(result.data != null)
            ResponseWrapper(Unit)
        else
            ResponseWrapper(errors = result.errors)
    }

    /**
     * Retrofit interface; each call posts to graphql with the query chosen by its GraphQuery
     * annotation.
     */
    interface ProfileApi
    {
        @Headers("Content-Type: application/json")
        @GraphQuery("Profile_GetProfile")
        @POST("graphql")
        suspend fun getProfile(@Body request: QueryContainerBuilder): ResponseWrapper<MeResponse>
        
        @Headers("Content-Type: application/json")
        @GraphQuery("Profile_UpdateProfileCover")
        @POST("graphql")
        suspend fun updateProfileCover(@Body request: QueryContainerBuilder): ResponseWrapper<UpdateProfileCoverResponse>

        @Headers("Content-Type: application/json")
        @GraphQuery("Profile_GetProfileCovers")
        @POST("graphql")
        suspend fun getProfileCovers3(@Body request: QueryContainerBuilder): ResponseWrapper<GetProfileCoversResponse>
    }
    
}
