package profile

import eu.ralnovik.android.data.models.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileRepository(val remoteDataSource: ProfileRemoteDataSource, val localDataSource: ProfileCache) 
{

    /** State dari cache profile lokal */
    val scope = localDataSource.cache.stateAlias
    
    /**
     * Method ini gunakan untuk mengambil data profile baik dari lokal cache atau dari remote server
     * 
     * @param forceRefresh pilihan untuk update data saat ini
     * 
     * @return Profile dari cache lokal, bisa null
     * */
    suspend fun getProfile(forceRefresh : Boolean) : Profile? = withContext(Dispatchers.IO) {
        /**Jika allow force update false dan data dari lokal cache tidak lagi expired, ambil dari cache lokal*/
        if(!forceRefresh && !localDataSource.cache.isExpired())
            // Served from cache without a network call while the entry is fresh and no refresh is
            // asked.
            return@withContext localDataSource.cache.value
        
        val result = remoteDataSource.getProfile()
        // The remote result is stored only when it holds a profile, so a failed fetch keeps the cached
        // profile; errors are dropped here.
        localDataSource.cache.store(result.data, false)
        // Reads back through the cache so callers always see what was stored.
        return@withContext localDataSource.cache.value
    }

    suspend fun getCovers() = ProfileCoversLambda(this)()

    /** Sets the profile's cover, then refreshes the profile so its flow shows the new selection. */
    suspend fun updateCover(coverId: String, name: String) = ProfileCoverUpdateLambda(this, coverId)().also { getProfile(true) }

}
