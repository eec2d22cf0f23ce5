package app.hub

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun HubViewModel.runHubStartup() {
    // A null flag counts as unset, so the modal also shows when the flag has never been written.
    if (discoverDataStore.readFlag("HUB") != true) {
        navigate(HubEffect.OpenFirstLaunchModal(onClickAction = {
            viewModelScope.launch { loadDiscoverHomeData(setLoading = true, clearState = true) }
        }))
    }
}
