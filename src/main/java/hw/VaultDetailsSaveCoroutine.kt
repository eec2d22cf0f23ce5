/*
 * Moves the owner fragment's amount between a vault or account and the user's bank account, with
 * the direction set by toBankAccount. It picks the source and destination ids and then calls
 * topUp. On failure it shows an error and frees the button. On success it starts polling, notifies
 * the listener, reloads transactions and closes the fragment.
 */
package hw

import androidx.lifecycle.viewModelScope
import app.extensions2.showErrorSnackbar
import kotlinx.coroutines.launch
import app.vaults.flow.VaultPollingLoop

class VaultDetailsSaveCoroutine(private val owner: VaultAddMoneyFragment) {
    public suspend fun save() {
        // When toBankAccount is true, money goes from owner.account to the bank account. Otherwise
        // it goes from the bank account to the vault.
        val sourceId = if(owner.toBankAccount)
            {
                owner.account?.id
            } else
            {
                owner.meViewModel.getMe()?.bankAccount?.id
            }



        val destinationId = if(owner.toBankAccount)
            {
                owner.meViewModel.getMe()?.bankAccount?.id
            } else
            {
                owner.vault?.id
            }

        val vm = owner.viewModel
        // It returns with no message, and the button is usable again.
        if(sourceId==null || destinationId==null) {
            owner.binding?.btnValidate?.loading = false
            return
        }

        val response =  vm.vaultRepository.topUp(owner.amount, sourceId, destinationId)

        // Only data that is exactly true counts as success. Both false and null take the error
        // path.
        if (response.data != true) {
            response.showErrorSnackbar(owner.view)
            owner.binding?.btnValidate?.loading = false
        } else {
            // Polling is launched in the view model's scope, so save returns without waiting for
            // it.
            owner.viewModel.let { it.viewModelScope.launch { VaultPollingLoop(800L, it).run() } }
            owner.listener?.onSuccess(owner.amount)

            owner.homeViewModel.reloadTransactions(1000L)

            owner.closeSelf()
        }
    }



}
