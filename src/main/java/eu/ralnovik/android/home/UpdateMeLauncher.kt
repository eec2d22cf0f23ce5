/*
 * Launches UpdateMeCoroutine in viewModelScope and returns at once; clearing the view model
 * cancels it.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class UpdateMeLauncher(
    private val viewModel: HomeViewModel2
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            UpdateMeCoroutine(viewModel).invoke(this)
        }
    }
}
