/*
 * Sends one mutation that sets a family member's preferences, using the memberId and enabled
 * values held in mutable fields. execute puts both into a query container and calls the remote
 * data source on the IO dispatcher given to BaseViewModel.
 */
package app.cards2

import eu.ralnovik.android.data.models.FamilyPreferencesInput
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.network3.BaseViewModel
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.Dispatchers

class UpdateFamilyPreferencesUseCase(private val meRepository: MeRepository2) :
    BaseViewModel<Boolean>(Dispatchers.IO) {
    // Both values are set by the caller before the request is launched.
    var memberId: String = ""
    var enabled: Boolean = false

    override suspend fun execute(): Boolean {
        val params = QueryContainerBuilder()
        val preferences =
            FamilyPreferencesInput(
                enabled = this.enabled,
            )
        params.putVariable("memberId", this.memberId)
        params.putVariable("preferences", preferences)
        val response = meRepository.remoteDataSource.updateFamilyPreferences(params)
        // A missing data field counts as failure, so execute never returns null.
        return response.data ?: false
    }
}
