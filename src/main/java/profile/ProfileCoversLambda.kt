/*
 * Fetches the list of available profile covers by delegating to the repository's remote data
 * source.
 */
package profile

import eu.ralnovik.android.data.models.shared.CoverJson
import eu.ralnovik.android.data.models.ResponseWrapper

class ProfileCoversLambda(private val repository: ProfileRepository)
{
    suspend operator fun invoke() : ResponseWrapper<List<CoverJson>>
        = repository.remoteDataSource.getProfileCovers2()
}
