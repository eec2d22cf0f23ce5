/*
 * Loads the family preferences through the remote data source of MeRepository2, running as a
 * BaseViewModel on the IO dispatcher.
 */
package app.cards2

import app.network3.BaseViewModel
import eu.ralnovik.android.data.models.FamilyPreferences
import eu.ralnovik.android.data.repositories.me.MeRepository2
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.Dispatchers

class MeCardsUseCase(
    private val meRepository: MeRepository2,
) : BaseViewModel<List<FamilyPreferences>>(Dispatchers.IO) {


    override suspend fun execute(): List<FamilyPreferences>? {
        val containerBuilder = QueryContainerBuilder()
        val response = meRepository.remoteDataSource.getFamilyPreferences(containerBuilder)
        // A response without data gives an empty list, never null.
        return response.data ?: emptyList()
    }
}
