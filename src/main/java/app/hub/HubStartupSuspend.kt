/*
 * Shows the first-launch modal unless the stored HUB flag is true, so null counts as unset.
 * Clicking the modal starts HubLoadCoroutine in viewModelScope.
 */
package app.hub

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun HubViewModel.runHubStartup() {
    if (discoverDataStore.getHub("HUB") != true) {
        navigate(HubViewModel.HubEffect.OpenFirstLaunchModal(onClickAction = {
            viewModelScope.launch { HubLoadCoroutine(this@runHubStartup).run() }
        }))
    }
}
