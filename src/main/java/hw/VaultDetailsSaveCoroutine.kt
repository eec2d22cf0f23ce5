package hw

import androidx.lifecycle.viewModelScope
import errors.showErrorSnackbar
import app.home.TransactionsLoadFlow
import kotlinx.coroutines.launch
import app.vaults.flow.DelayedVaultOperation
import app.vaults.flow.VaultPollingLoop

class VaultDetailsSaveCoroutine(private val owner: VaultAddMoneyFragment) {
    public suspend fun save() {
        // Money moves from the account to the bank when toBankAccount is set, and from the user's
        // bank account to the vault otherwise.
        val sourceId = if(owner.toBankAccount)
            {
                owner.account?.id
            } else
            {
                owner.meViewModel.value.me?.bankAccount?.id
            }



        val destinationId = if(owner.toBankAccount)
            {
                owner.meViewModel.value.me?.bankAccount?.id
            } else
            {
                owner.vault?.id
            }

        val vm = owner.viewModel.value
        // It returns quietly with no message, and the button loading state is left as it is.
        if(sourceId==null) return

        if(destinationId==null) return

        val response =  vm.repository.addMoney(owner.amount, sourceId, destinationId)

        if (response.data == null) {
            // A null data means failure; the user sees an error and the button is usable again.
            response.showErrorSnackbar(owner.view)
            owner.binding?.submitButton?.setLoading(false)
        } else {
            // Polling and the delayed vault reload start after 800 ms, and transactions reload
            // after 1000 ms. They run in view model scopes, so they outlive closeSelf.
            owner.viewModel.value.let { it.launch(block = VaultPollingLoop(800L, it, null)) }
            owner.viewModel.value.let {
                it.launch(block = DelayedVaultOperation(800L, it, owner.vault?.id.orEmpty(), null, null))
            }
            owner.listener?.call(owner.amount)

            owner.homeViewModel.value.let { it.viewModelScope.launch(block = TransactionsLoadFlow(1000L, it, null)) }

            owner.closeSelf()
        }
    }



}
