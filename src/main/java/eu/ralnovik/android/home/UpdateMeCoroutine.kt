/*
 * Refreshes the user and then marks the view model active. The home load is launched separately,
 * so this returns before it finishes.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UpdateMeCoroutine(
    private val viewModel: HomeViewModel2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.meRepository.refreshMe(true)
        viewModel.setActive(true)
        viewModel.viewModelScope.launch {
            viewModel.loadHome(false)
        }
    }
}
