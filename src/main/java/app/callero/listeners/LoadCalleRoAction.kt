/*
 * Runs when the save action fires on the spending-limit setup screen: it puts the save button into
 * its loading state, then starts the save through TransactionLimitSaver.
 */
package app.callero.listeners

import androidx.lifecycle.viewModelScope
import databinding.ActivitySpendingLimitSetupBinding
import eu.ralnovik.android.callero.presentation.SpendingLimitSetupActivity
import eu.ralnovik.android.callero.presentation.TransactionLimitSaver
import kotlinx.coroutines.launch

/** Shows the loading state and starts saving the limits in the view model's scope. */
class LoadCalleRoAction(
    private val owner: ActivitySpendingLimitSetupBinding,
    private val activity: SpendingLimitSetupActivity
) : () -> Unit {
    override fun invoke() {
        val binding = owner
        val setupActivity = activity

        binding.saveButton.setLoading(true)
        val viewModel = setupActivity.viewModel
        // The coroutine belongs to the view model's scope, so it outlives activity recreation; the
        // loading state is not turned off here.
        viewModel.viewModelScope.launch { TransactionLimitSaver(viewModel).save() }
    }
}
