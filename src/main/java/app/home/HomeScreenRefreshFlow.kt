/*
 * Refreshes the user profile, marks the view model as refreshing, then starts a repository refresh
 * in the view model scope.
 */
package app.home

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.home.HomeViewModel2
import kotlinx.coroutines.launch

internal class HomeScreenRefreshFlow(
  private val viewModel: HomeViewModel2,
) : suspend () -> Unit {

  override suspend fun invoke() {
    viewModel.meRepository.refreshMe(true)
    viewModel.setRefreshing(true)
    // launch returns at once, so invoke can finish before RepositoryRefreshTask does.
    viewModel.viewModelScope.launch { RepositoryRefreshTask(viewModel, false).invoke() }
  }
}
