/*
 * Launches startSetup in the view model's scope and returns at once, without waiting for it.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LaunchScopeLambda(
    private val viewModel: HomeViewModel2
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.startSetup()
        }
    }
}
