/*
 * Starts a refresh in the view model's scope, where the family refresh is awaited before the
 * refreshing flag is set and the repository refresh starts.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class HomeRefreshLauncher(private val viewModel: HomeViewModel2) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.meRepository.refreshFamily(true)
            viewModel.setRefreshing(true)
            viewModel.launchRepositoryRefresh(false)
        }
    }
}
