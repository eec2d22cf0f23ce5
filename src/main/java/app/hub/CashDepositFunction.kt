/*
 * Click callback that runs the view model's suspending cash deposit check in viewModelScope, so
 * the check is cancelled if the view model is cleared.
 */
package app.hub

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CashDepositFunction(
	private val viewModel: HubViewModel
) : () -> Unit {

	override fun invoke() {
		viewModel.viewModelScope.launch {
			viewModel.checkCashDeposit()
		}
	}
}
