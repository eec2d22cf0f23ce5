/*
 * Starts a statement load when invoked. It first sets the range filter button to loading, then
 * launches BankStatementLoader in the view model's scope, so the job is cancelled when the view
 * model is cleared.
 */
package app.bankstatement.ui

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.bankstatement.BankStatementActivity
import eu.ralnovik.android.bankstatement.BankStatementLoader
import app.binding.RangeFilterBinding
import kotlinx.coroutines.launch

class LoadStatementLambda(
    private val binding: RangeFilterBinding,
    private val activity: BankStatementActivity
) : () -> Unit {

    override fun invoke() {
        binding.button.isLoading = true

        val viewModel = activity.getBankStatementViewModel()
        viewModel.viewModelScope.launch { BankStatementLoader(viewModel).load() }
    }
}
