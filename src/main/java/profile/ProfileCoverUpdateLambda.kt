/*
 * Asks the server to set the profile cover to the given id, through the repository's remote data
 * source.
 */
package profile

import eu.ralnovik.android.data.models.ResponseWrapper

class ProfileCoverUpdateLambda(
        private val repository: ProfileRepository,
        private val coverId: String
)
{
    suspend operator fun invoke() : ResponseWrapper<Unit> = repository.remoteDataSource.updateProfileCover(coverId)
}
