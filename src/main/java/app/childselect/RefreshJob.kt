/*
 * Refreshes the user and then the family, both forced, and then launches a card fetch in the
 * owner's scope without waiting for it.
 */
package app.childselect

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.homeParent.ParentHomeViewModel
import kotlinx.coroutines.launch

class RefreshJob(
    private val owner: ParentHomeViewModel
) {
    suspend fun run() {
        owner.meRepository.refreshMe(forceUpdate = true)
        owner.meRepository.refreshFamily(forceFromRemote = true)
        owner.viewModelScope.launch { owner.featureRepository.getCards(refreshCache = false) }
    }
}
